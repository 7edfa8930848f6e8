/*
 * Gives fragments a toolbar host. On attach it looks up a ToolbarCallback and keeps it until
 * detach. On every resume it sends that host the screen's title and whether the toolbar should
 * show, so subclasses only supply screenTitle and may override showToolbar.
 */
package com.zenlalin.sunamiandroid.flow.base

import android.content.Context

import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.utils.Logger

abstract class BaseToolbarFragment<ViewModelType : BaseViewModel> : BaseFragment<ViewModelType>() {

    companion object {
        private const val TAG = "BaseToolbarFragment"
    }


    //---------->>> Interface(s) <<<----------

    protected var toolbarCallback: ToolbarCallback? = null


    //---------->>> Abstract <<<----------

    /** Get a [String] to set at toolbar when Fragment resumes */
    protected abstract val screenTitle: String?


    //---------->>> Extended variable(s) <<<----------

    /** Manage visibility of [Toolbar] when Fragment resumes */
    protected open val showToolbar = true


    //---------->>> override fun(s) <<<----------

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing host is logged as a warning and leaves the callback null, so onResume then
        // skips the toolbar instead of crashing.
        toolbarCallback = try {
            // The parent fragment is checked before the context, so a nested fragment reports to
            // its parent even when the activity also implements ToolbarCallback.
            arrayOf(parentFragment, context)
                .firstOrNull { it is ToolbarCallback } as? ToolbarCallback
                ?: throw NotImplementedInterfaceException(ToolbarCallback::class.java)
        } catch (e: Exception) {
            Logger.w(throwable = e)
            null
        }
    }

    override fun onDetach() {
        super.onDetach()
        toolbarCallback = null
    }

    override fun onResume() {
        super.onResume()
        toolbarCallback?.let { cb ->
            cb.setTitle(screenTitle)
            cb.showHide(showToolbar)
        }
    }

}
