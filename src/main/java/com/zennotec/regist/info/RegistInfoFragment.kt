/*
 * Collects the name and id-card number and hands them, with the phone and password read from the
 * fragment's arguments, to the presenter's registerUser. onCreateView inflates the binding before
 * setupListeners runs, because every listener is attached through binding and would be skipped
 * while it is null. One shared text watcher shows each clear button only while its own field has
 * text, and both the keyboard's Done action and the done button call submit.
 */
package com.zennotec.regist.info

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.conference.ifFalse
import app.conference.ifTrue
import app.display.ToastUtil
import app.regist.info.RegistInfoPresenter
import app.ui.binding2.RegistInfoBinding
import app.ui.mvp.fragment.BaseMvpFragment
import com.zennotec.HomeActivity

/**
 * 注册第二步：填写姓名和身份证号，连同第一步的手机号和密码（参数 phone、pwd）提交注册。
 * Back, and a successful registration, return to the login screen.
 */
class RegistInfoFragment : BaseMvpFragment<RegistInfoPresenter>() {

    var binding: RegistInfoBinding? = null

    /**
     * Empty until setupListeners copies the arguments; a missing argument stays empty and is sent
     * that way.
     */
    private var phone = ""
    private var pwd = ""

    override fun onBackEvent() {
        (activity as? HomeActivity)?.showLoginFragment(true)
    }

    override fun createPresenter(): RegistInfoPresenter = RegistInfoPresenter()

    fun showToast(msg: String) {
        ToastUtil.show(activity, msg)
    }

    private fun submit() {
        // Arguments go as phone, pwd, id card, then user name; the id card comes before the name.
        presenter.registerUser(
            phone, pwd,
            binding?.idCard?.text.toString(),
            binding?.userName?.text.toString()
        )
    }

    fun setupListeners() {
        phone = arguments?.getString("phone") ?: ""
        pwd = arguments?.getString("pwd") ?: ""
        binding?.userName?.addTextChangedListener(textWatcher)
        binding?.idCard?.addTextChangedListener(textWatcher)
        binding?.idCard?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit()
            }
            // Returning false lets the view's own Done handling run as well after submit.
            false
        }
        // Clearing the field fires the text watcher, which then hides this button again.
        binding?.userNameClear?.setOnClickListener {
            binding?.userName?.text?.clear()
        }
        binding?.idCardClear?.setOnClickListener {
            binding?.idCard?.text?.clear()
        }
        binding?.registBack?.setOnClickListener {
            onBackEvent()
        }
        binding?.registDone?.setOnClickListener {
            submit()
        }
        // Both clear buttons start hidden until their field has text.
        textWatcher.afterTextChanged(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RegistInfoBinding.inflate(inflater, container, false)
        setupListeners()
        return binding?.root
    }

    /**
     * Declared below onCreateView, but as a property it is initialized when the fragment is
     * constructed, so setupListeners can already attach it.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            // Both fields are checked on every change, whichever one fired, so the Editable
            // argument goes unused and a null call works, as in setupListeners.
            TextUtils.isEmpty(binding?.userName?.text.toString()).ifTrue {
                binding?.userNameClear?.visibility = View.GONE
            }.ifFalse {
                binding?.userNameClear?.visibility = View.VISIBLE
            }
            TextUtils.isEmpty(binding?.idCard?.text.toString()).ifTrue {
                binding?.idCardClear?.visibility = View.GONE
            }.ifFalse {
                binding?.idCardClear?.visibility = View.VISIBLE
            }
        }
    }
}
