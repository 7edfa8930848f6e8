/*
 * Joins the sign-in and privacy-policy callbacks into one contract for this screen's host.
 */
package com.zenlalin.sunamiandroid.flow.sign.select_company

import com.zenlalin.sunamiandroid.flow.common.privacy_policy.PrivacyPolicyCallback
import com.zenlalin.sunamiandroid.flow.sign.SignInCallback

interface SelectCompanyCallback : SignInCallback, PrivacyPolicyCallback
