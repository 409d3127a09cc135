/*
 * Collects a phone number, SMS verification code and password for registration, driving
 * RegistCodePresenter and a 90-second resend countdown. The get-code button stores the phone and
 * asks the presenter for a code. startCountdown keeps its subscription in countdownDisposable, and
 * a shared text watcher shows the next button as active only while a phone is stored and that
 * countdown is still live. The code and password go to submitRegist. submitPassword, the back
 * action and view teardown each dispose any running countdown before leaving.
 */
package com.zennotec.regist.code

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
import app.regist.code.RegistCodePresenter
import app.ui.binding2.RegistCodeFragmentBinding
import com.zennotec.HomeActivity
import com.zennotec.yhy.ys.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 接收验证码界面
 * 手机号码、短信验证码、登录密码输入监听，变更清除按钮与下一步按钮状态
 *
 */
class RegistCodeFragment : BaseMvpFragment<RegistCodePresenter>() {
    var binding: RegistCodeFragmentBinding? = null

    /**
     * Null until the first countdown subscribes; a disposed value means the countdown has ended or
     * was cancelled.
     */
    var countdownDisposable: Disposable? = null

    /**
     * Captured from the phone field only when the get-code button is pressed, so later edits to
     * the field do not change it.
     */
    var phone: String = ""

    override fun onBackEvent() {
        countdownDisposable?.also {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        (activity.let { it as HomeActivity }).showLoginFragment(true)
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            TextUtils.isEmpty(binding?.registPhone?.text.toString()).ifTrue {
                binding?.registPhoneClear?.visibility = View.GONE
            }.ifFalse {
                binding?.registPhoneClear?.visibility = View.VISIBLE
            }
            TextUtils.isEmpty(binding?.registPwd?.text.toString()).ifTrue {
                binding?.registPwdClear?.visibility = View.GONE
            }.ifFalse {
                binding?.registPwdClear?.visibility = View.VISIBLE
            }
            // Without a stored phone and a running countdown, the next button stays on the
            // inactive background no matter what else is typed.
            if (TextUtils.isEmpty(phone) || countdownDisposable == null || countdownDisposable!!.isDisposed) {
                binding?.registNext?.setBackgroundResource(R.drawable.code_next_null)
                return
            }
            val isEmpty =
                TextUtils.isEmpty(binding?.registCode?.text.toString()) || TextUtils.isEmpty(
                    binding?.registPwd?.text.toString()
                )
            isEmpty.ifTrue {
                binding?.registNext?.setBackgroundResource(R.drawable.code_next_null)
            }.ifFalse {
                binding?.registNext?.setBackgroundResource(R.drawable.code_next_btn)
            }
        }
    }

    override fun createPresenter(): RegistCodePresenter {
        return RegistCodePresenter()
    }

    fun setupListeners() {
        binding?.getRegistCodeButton?.setOnClickListener {
            phone = binding?.registPhone?.text.toString()
            presenter.requestVerificationCode()
        }

        binding?.registPhone?.addTextChangedListener(textWatcher)
        binding?.registCode?.addTextChangedListener(textWatcher)
        binding?.registPwd?.addTextChangedListener(textWatcher)
        binding?.registPwd?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.submitRegist(
                    binding?.registCode?.text.toString(),
                    binding?.registPwd?.text.toString()
                )
            }
            false
        }

        // Runs after the watchers are attached, so setText here triggers the watcher and shows the
        // phone clear button for a prefilled number.
        arguments?.getString("phone")?.also {
            binding?.registPhone?.setText(it)
        }

        binding?.registPhoneClear?.setOnClickListener {
            binding?.registPhone?.text?.clear()
        }
        binding?.registPwdClear?.setOnClickListener {
            binding?.registPwd?.text?.clear()
        }
        binding?.registNext?.setOnClickListener {
            presenter.submitRegist(
                binding?.registCode?.text.toString(),
                binding?.registPwd?.text.toString()
            )
        }
        binding?.registBack?.setOnClickListener {
            onBackEvent()
        }
    }

    // 90 秒重新发送倒计时，结束后恢复获取验证码按钮
    fun startCountdown() {
        // interval emits 0, 1, 2 and so on, starting at once; ticks 0 to 90 pass, giving labels
        // from 90s down to 0s, for example tick 30 shows 60s.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .takeWhile {
                // Tick 91 is the first to fail; the watcher does not rerun here, so both button
                // backgrounds and the label are reset by hand before the stream stops.
                if (90 - it < 0) {
                    binding?.getRegistCodeButton?.setBackgroundResource(R.drawable.get_code_bg)
                    binding?.registNext?.setBackgroundResource(R.drawable.code_next_null)
                    countdownDisposable?.dispose()
                    binding?.getRegistCodeButton?.text = "获取验证码"
                    false
                } else {
                    true
                }
            }
            .doOnSubscribe {
                binding?.getRegistCodeButton?.setBackgroundResource(R.drawable.get_code_null)
                binding?.getRegistCodeButton?.text = "重新发送(90s)"
                // Stored on subscribe, before the first tick, so the takeWhile check and the next
                // watcher run see the live countdown.
                countdownDisposable = it
            }.subscribe {
                binding?.getRegistCodeButton?.text = "重新发送(${90 - it}s)"
            }
    }

    /**
     * Uses the phone captured when the get-code button was pressed, not the current field text,
     * and stops the countdown before leaving.
     */
    fun submitPassword(pwd: String) {
        countdownDisposable?.also {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        (activity.let { it as HomeActivity }).showRegistInfo(phone, pwd)
    }

    fun showMessage(msg: String) {
        ToastUtil.show(activity, msg)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RegistCodeFragmentBinding.inflate(inflater, container, false)
        setupListeners()
        return binding?.root
    }

    /**
     * Disposing here stops ticks from updating views of a binding whose view is gone.
     */
    override fun onDestroyView() {
        countdownDisposable?.also {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroyView()
    }
}
