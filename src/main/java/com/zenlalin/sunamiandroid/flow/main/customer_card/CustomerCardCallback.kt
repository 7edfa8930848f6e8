/*
 * Joins the main-info, notes and product callbacks into one contract that the customer card's host
 * implements.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card

import com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes.NoteCallback
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoCallback
import com.zenlalin.sunamiandroid.flow.main.customer_card.product_info.CustomerProductCallback

interface CustomerCardCallback : MainCustomerInfoCallback, NoteCallback, CustomerProductCallback
