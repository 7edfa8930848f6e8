/*
 * Room database type that exposes eight DAOs as abstract properties, covering users, companies,
 * customers, package and payment types, employees, images and notes. Callers reach these tables
 * through the DAO properties of a single database instance.
 */
package com.zenlalin.sunamiandroid.database

import androidx.room.RoomDatabase
import com.zenlalin.sunamiandroid.database.dao.CompanyDao
import com.zenlalin.sunamiandroid.database.dao.CustomerDao
import com.zenlalin.sunamiandroid.database.dao.EmployeeDao
import com.zenlalin.sunamiandroid.database.dao.ImageDao
import com.zenlalin.sunamiandroid.database.dao.NoteDao
import com.zenlalin.sunamiandroid.database.dao.PackageTypeDao
import com.zenlalin.sunamiandroid.database.dao.PaymentTypeDao
import com.zenlalin.sunamiandroid.database.dao.UserDao

abstract class SunamiDatabase : RoomDatabase() {
    abstract val userDao: UserDao
    abstract val companyDao: CompanyDao
    abstract val customerDao: CustomerDao
    abstract val packageTypeDao: PackageTypeDao
    abstract val paymentTypeDao: PaymentTypeDao
    abstract val employeeDao: EmployeeDao
    abstract val imageDao: ImageDao
    abstract val noteDao: NoteDao
}
