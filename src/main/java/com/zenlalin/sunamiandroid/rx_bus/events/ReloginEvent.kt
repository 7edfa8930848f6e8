/*
 * An event object carrying a nullable Int code and nothing else.
 */
package com.zenlalin.sunamiandroid.rx_bus.events

class ReloginEvent(val code: Int?)
