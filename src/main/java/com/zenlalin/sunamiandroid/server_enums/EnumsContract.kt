/*
 * Holds fallback enum definitions as JSON text, plus the enum name strings that EnumType uses to
 * pick an enum by name. Each enum block lists items with a name key, a display label and an Int
 * value.
 */
package com.zenlalin.sunamiandroid.server_enums

/**
 * A singleton holding only compile-time constants, so each value is inlined where it is used.
 */
object EnumsContract {
  /**
   * The text is a "data" member with its array rather than a whole JSON object, so it needs
   * surrounding braces before a JSON parser accepts it. CustomerFlags values are powers of two (1,
   * 2, 4, 8, 16), so several can share one mask; e.g. 5 means WaitingForInstallation and
   * WaitingForFollowUp. The other enums use plain sequential values, and CustomerStatus and Gender
   * start at 0, which getMasked would count as present in every non-null mask.
   */
  const val DEFAULT_ENUM_JSON = """"data": [
    {
      "name": "CustomerFlags",
      "items": [
        {
          "name": "WaitingForInstallation",
          "nameToDisplay": "Waiting for installation",
          "value": 1
        },
        {
          "name": "WaitingForPackageService",
          "nameToDisplay": "Waiting for maintenance service",
          "value": 2
        },
        {
          "name": "WaitingForFollowUp",
          "nameToDisplay": "Waiting for sales follow-up",
          "value": 4
        },
        {
          "name": "WaitingForCustomerService",
          "nameToDisplay": "Waiting for customer service",
          "value": 8
        },
        {
          "name": "WaitingForUninstall",
          "nameToDisplay": "Waiting for de-install",
          "value": 16
        }
      ]
    },
    {
      "name": "CustomerStatus",
      "items": [
        {
          "name": "Potential",
          "nameToDisplay": "Potential Customer",
          "value": 0
        },
        {
          "name": "Waiting",
          "nameToDisplay": "Waiting Customer",
          "value": 1
        },
        {
          "name": "Active",
          "nameToDisplay": "Active Customer",
          "value": 2
        },
        {
          "name": "BlackListed",
          "nameToDisplay": "Black-Listed",
          "value": 3
        },
        {
          "name": "Uninstalled",
          "nameToDisplay": "Uninstalled",
          "value": 4
        }
      ]
    },
    {
      "name": "DeviceStatus",
      "items": [
        {
          "name": "InStock",
          "nameToDisplay": "In Stock",
          "value": 1
        },
        {
          "name": "InStockUsed",
          "nameToDisplay": "In Stock (Used)",
          "value": 2
        },
        {
          "name": "Installed",
          "nameToDisplay": "Installed",
          "value": 3
        },
        {
          "name": "Defective",
          "nameToDisplay": "Defective",
          "value": 4
        },
        {
          "name": "Missing",
          "nameToDisplay": "Missing",
          "value": 5
        },
        {
          "name": "Utilized",
          "nameToDisplay": "Utilized",
          "value": 6
        }
      ]
    },
    {
      "name": "Gender",
      "items": [
        {
          "name": "Female",
          "nameToDisplay": "Female",
          "value": 0
        },
        {
          "name": "Male",
          "nameToDisplay": "Male",
          "value": 1
        }
      ]
    },
    {
      "name": "LogTypes",
      "items": [
        {
          "name": "Customers",
          "nameToDisplay": "Customers",
          "value": 1
        },
        {
          "name": "Devices",
          "nameToDisplay": "Devices",
          "value": 2
        },
        {
          "name": "Employees",
          "nameToDisplay": "Employees",
          "value": 3
        },
        {
          "name": "Issues",
          "nameToDisplay": "Manual note",
          "value": 4
        },
        {
          "name": "Packages",
          "nameToDisplay": "Customer products",
          "value": 5
        },
        {
          "name": "Systems",
          "nameToDisplay": "Application",
          "value": 6
        },
        {
          "name": "PackageType",
          "nameToDisplay": "Products",
          "value": 7
        },
        {
          "name": "Payments",
          "nameToDisplay": "Payments",
          "value": 8
        },
        {
          "name": "SMS",
          "nameToDisplay": "SMS",
          "value": 9
        }
      ]
    },
    {
      "name": "PackageStatus",
      "items": [
        {
          "name": "WaitingForDeposit",
          "nameToDisplay": "S1. Ordered. Waiting for deposit (daily rent stopped, system ON)",
          "value": 1
        },
        {
          "name": "WaitingForInstallation",
          "nameToDisplay": "S2. Deposit paid. Waiting for installation. (daily rent stopped, system ON)",
          "value": 2
        },
        {
          "name": "InstalledOperational",
          "nameToDisplay": "S3. ON. Installed & operational (daily rent runs, system ON)",
          "value": 3
        },
        {
          "name": "InstalledDeactivated",
          "nameToDisplay": "S4. OFF. Installed & deactivated (credits needed to turn system on, system OFF)",
          "value": 4
        },
        {
          "name": "MinorTechnicalProblem",
          "nameToDisplay": "S5. Minor technical problem (daily rent runs, system ON)",
          "value": 5
        },
        {
          "name": "CriticalTechnicalProblem",
          "nameToDisplay": "S6. Critical technical problem (daily rent stopped, system ON)",
          "value": 6
        }
      ]
    }
  ]"""

  /**
   * Each constant must equal a "name" field in DEFAULT_ENUM_JSON, because EnumType compares these
   * strings exactly and its getTypeByValue throws on any mismatch. Gender appears in the JSON but
   * has no constant here, so it has no EnumType.
   */
  object EnumNames {
    /**
     * This is the only block here whose values are distinct bits, 1 through 16.
     */
    const val CUSTOMER_FLAGS = "CustomerFlags"
    const val CUSTOMER_STATUS = "CustomerStatus"
    const val DEVICE_STATUS = "DeviceStatus"
    /**
     * PackageStatus display labels carry an S1 to S6 prefix that matches each item's value.
     */
    const val PACKAGE_STATUS = "PackageStatus"
    /**
     * In LogTypes the display label can differ from the name; e.g. Issues is shown as "Manual
     * note". Match items on name, not nameToDisplay.
     */
    const val LOG_TYPES = "LogTypes"
  }
}
