/*
 * Lets the user set a new password for a phone number passed in the fragment arguments, and hands
 * the request to PwdChangePresenter. onCreateView inflates the binding and then wires the
 * listeners, so every listener reaches its views through the nullable binding. The password is
 * submitted through changePassword from either the keyboard's done action or the done button. A
 * text watcher keeps the clear button in step with the field.
 */
package com.zennotec.pwd.password

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.display.ToastUtil
import app.ui.mvp.fragment.BaseMvpFragment
import app.conference.ifFalse
import app.conference.ifTrue
import pwd.password.PwdChangePresenter
import app.ui.binding2.PasswordBinding
import com.zennotec.HomeActivity

class PwdFragment : BaseMvpFragment<PwdChangePresenter>() {

    var binding: PasswordBinding? = null

    /**
     * Set only from the "phone" argument; when that argument is absent the fragment goes back to
     * the login screen instead.
     */
    private var phone: String? = null

    override fun onBackEvent() {
        (activity.let { it as HomeActivity }).showLoginFragment(true)
    }

    override fun createPresenter(): PwdChangePresenter {
        return PwdChangePresenter()
    }

    /**
     * Must run after binding is assigned, since each listener is attached through it.
     */
    fun setupListeners() {
        arguments?.getString("phone")?.also {
            phone = it
        } ?: run {
            onBackEvent()
        }
        binding?.setPwd?.addTextChangedListener(textWatcher)
        binding?.setPwd?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.changePassword(phone!!, binding?.setPwd?.text.toString())
            }
            // Returning false leaves the action unconsumed, so the editor's default handling of
            // done still runs after the request.
            false
        }

        binding?.setPwdClear?.setOnClickListener {
            binding?.setPwd?.text?.clear()
        }
        binding?.pwdBack?.setOnClickListener {
            onBackEvent()
        }
        binding?.pwdDone?.setOnClickListener {
            presenter.changePassword(phone!!, binding?.setPwd?.text.toString())
        }
    }

    fun showMessage(msg: String) {
        ToastUtil.show(activity, msg)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PasswordBinding.inflate(inflater, container, false)
        setupListeners()
        return binding?.root
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
            Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            // Hides the clear button while the field is empty and shows it as soon as the field
            // has any text.
            TextUtils.isEmpty(binding?.setPwd?.text.toString()).ifTrue {
                binding?.setPwdClear?.visibility = View.GONE
            }.ifFalse {
                binding?.setPwdClear?.visibility = View.VISIBLE
            }
        }
    }
}
