/*
 * Holds the permission names as compile-time string constants, each value spelled the same as its
 * identifier. The PermissionsManager checks compare these strings by exact, case-sensitive
 * equality against the stored list, so a value must match what was saved character for character.
 */
package com.zenlalin.sunamiandroid.preferences.permissions

/**
 * Because these are const val, each caller has the literal inlined at compile time, so a changed
 * value only takes effect in code that has been recompiled.
 */
object Permissions {
    // Permission
    const val AccessDashboard = "AccessDashboard"
    const val AccessWebApp = "AccessWebApp"
    const val AccessAgentApp = "AccessAgentApp"
    const val AccessEmployeeApp = "AccessEmployeeApp"
    const val AccessRoles = "AccessRoles"
    const val ManageRoles = "ManageRoles"

    // Device
    const val GetDevices = "GetDevices"
    /**
     * Several names differ only by an AssignedToAnotherEmployees suffix; each is a separate
     * string, so holding the plain one does not imply the suffixed one, and a check that needs
     * both must list both.
     */
    const val GetDevicesAssignedToAnotherEmployees = "GetDevicesAssignedToAnotherEmployees"
    const val CreateDevice = "CreateDevice"
    const val ManageEmployeeDevices = "ManageEmployeeDevices"
    const val UpdateDevice = "UpdateDevice"
    const val DeleteDevice = "DeleteDevice"

    // Product
    const val GetProducts = "GetProducts"
    const val GetProductsAssignedToAnotherEmployees = "GetProductsAssignedToAnotherEmployees"
    /**
     * GetCustomerProducts, together with GetCustomers and GetProducts, forms the set that
     * hasPermissionToSeeProducts requires.
     */
    const val GetCustomerProducts = "GetCustomerProducts"
    const val CreateCustomerProducts = "CreateCustomerProducts"
    const val CreateCustomerProductsAssignedToAnotherEmployees = "CreateCustomerProductsAssignedToAnotherEmployees"
    const val CreateProduct = "CreateProduct"
    const val DeleteProduct = "DeleteProduct"
    /**
     * UpdateCustomerProducts is the one name hasPermissionForProductInstallation adds on top of
     * that product-viewing set.
     */
    const val UpdateCustomerProducts = "UpdateCustomerProducts"
    const val UpdateCustomerProductsAssignedToAnotherEmployees = "UpdateCustomerProductsAssignedToAnotherEmployees"

    // Payment
    const val CreateManualPayment = "CreateManualPayment"
    const val ManagePayment = "ManagePayment"
    const val CreateCashPayment = "CreateCashPayment"

    // Customer
    const val GetCustomers = "GetCustomers"
    const val GetCustomersAssignedToAnotherEmployees = "GetCustomersAssignedToAnotherEmployees"
    const val CreateCustomer = "CreateCustomer"
    const val UpdateCustomer = "UpdateCustomer"
    const val UpdateCustomerAssignedToAnotherEmployees = "UpdateCustomerAssignedToAnotherEmployees"
    const val DeleteCustomer = "DeleteCustomer"
    const val AppearOnCustomerCard = "AppearOnCustomerCard"

    // Employee
    const val CreateAndUpdateOwnEmployees = "CreateAndUpdateOwnEmployees"
    const val GetOwnEmployees = "GetOwnEmployees"
    const val SetDebt = "SetDebt"
    const val SetDaysPaid = "SetDaysPaid"
    const val PayDebt = "PayDebt"
    const val ManageEmployeeRelations = "ManageEmployeeRelations"
    const val DeleteEmployee = "DeleteEmployee"
    const val ManageEmployeeProducts = "ManageEmployeeProducts"
    const val GetAllEmployees = "GetAllEmployees"
    const val UpdateAnyEmployee = "UpdateAnyEmployee"

    // Company
    const val UpdateCompany = "UpdateCompany"
    const val CreateCompany = "CreateCompany"
    const val GetCompanies = "GetCompanies"

    // Company configuration
    const val GetCompanyConfiguration = "GetCompanyConfiguration"
    const val UpdateCompanyConfiguration = "UpdateCompanyConfiguration"

    // Generate report
    const val GenerateEmployeeOverviewReport = "GenerateEmployeeOverviewReport"
    const val GenerateEmployeeCommissionReport = "GenerateEmployeeCommissionReport"
    const val AppearOnCommissionReport = "AppearOnCommissionReport"

    // Payment
    const val GetAllPayments = "GetAllPayments"
    const val GetOwnPayments = "GetOwnPayments"

    // Other
    const val GetLogs = "GetLogs"
    const val GenerateVoucherCode = "GenerateVoucherCode"
    /**
     * None of these values contains a comma, which matters because PermissionsManagerImpl stores
     * the list joined with commas and splits it back on the same character.
     */
    const val GetEmployeeRemittanceHistory = "GetEmployeeRemittanceHistory"
}
