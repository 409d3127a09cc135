/*
 * Drives the phone verification-code step of a password flow, with the view built through a
 * binding and the network work delegated to the presenter. One text watcher shared by the phone
 * and code fields shows the clear button only when the phone field has text, and styles the next
 * button as active only when a phone was captured, the countdown subscription is live and a code
 * is typed. The get-code click records the phone before calling the presenter, and startCountdown
 * stores its subscription in the shared disposable. Leaving by back, next step or view destruction
 * disposes that subscription.
 */
package com.zennotec.pwd.code

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.conference.Just
import app.conference.Nothing
import app.conference.ifNothing
import app.display.ToastUtil
import app.ui.mvp.fragment.BaseMvpFragment
import pwd.code.PwdCodePresenter
import app.ui.binding2.PwdCodeFragmentBinding
import com.zennotec.HomeActivity
import com.zennotec.yhy.ys.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PwdCodeFragment : BaseMvpFragment<PwdCodePresenter>() {

    /**
     * Holds the countdown subscription; whether it is live decides how the next button is styled.
     */
    var disposable: Disposable? = null

    var binding: PwdCodeFragmentBinding? = null

    /**
     * Snapshot of the phone field taken on the get-code click, not the live text; goToNextStep
     * passes this value on.
     */
    var phone = ""

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable) {
            val isPhoneEmpty = TextUtils.isEmpty(binding?.pwdPhone?.text.toString())
            // Just when the field is empty, Nothing otherwise
            when (isPhoneEmpty) {
                true -> {
                    binding?.pwdPhoneClear?.visibility = View.GONE
                    Just(Unit)
                }
                false -> Nothing
            }.ifNothing {
                binding?.pwdPhoneClear?.visibility = View.VISIBLE
            }
            val d = disposable
            // Example: with phone captured and 40 seconds left, the button turns active once the
            // code field gets text; after the countdown ends it stays grey.
            if (TextUtils.isEmpty(phone) || d == null || d.isDisposed) {
                binding?.pwdNext?.setBackgroundResource(R.drawable.code_next_null)
            } else {
                when (binding?.pwdCode?.text.toString().isEmpty()) {
                    true -> Just(binding?.pwdNext?.setBackgroundResource(R.drawable.code_next_null))
                    false -> Nothing
                }.ifNothing {
                    binding?.pwdNext?.setBackgroundResource(R.drawable.code_next_btn)
                }
            }
        }
    }

    /**
     * Stops the countdown before switching back to the login screen.
     */
    override fun onBackEvent() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        (activity as HomeActivity).showLoginFragment(true)
    }

    override fun createPresenter(): PwdCodePresenter = PwdCodePresenter()

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        binding = PwdCodeFragmentBinding.inflate(layoutInflater, container, false)
        bindListeners()
        return binding?.root
    }

    fun bindListeners() {
        binding?.pwdPhone?.addTextChangedListener(textWatcher)
        binding?.pwdCode?.addTextChangedListener(textWatcher)
        binding?.pwdCode?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.verifyCode(binding?.pwdCode?.text.toString())
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs.
            false
        }
        // Prefilling triggers the watcher, which shows the clear button for the supplied number.
        val masterPhone = arguments?.getString("phone")
        masterPhone?.let {
            binding?.pwdPhone?.setText(masterPhone)
        }
        binding?.pwdGetCode?.setOnClickListener {
            phone = binding?.pwdPhone?.text.toString()
            presenter.requestCode()
        }
        binding?.pwdPhoneClear?.setOnClickListener {
            binding?.pwdPhone?.text?.clear()
        }
        binding?.pwdNext?.setOnClickListener {
            presenter.verifyCode(binding?.pwdCode?.text.toString())
        }
        binding?.pwdBack?.setOnClickListener {
            onBackEvent()
        }
    }

    /**
     * Disposes the countdown before showing the password step with the captured phone.
     */
    fun goToNextStep() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        (activity as HomeActivity).showPwd(phone)
    }

    fun startCountdown() {
        // Ticks 0, 1, 2 and on each second; the label shows 90 minus the tick, so tick 30 shows
        // 60s.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile {
                    val countdown = 90 - it
                    // At tick 90 the count reaches 0, the button look and label reset, and
                    // returning false ends the stream.
                    if (countdown <= 0) {
                        binding?.pwdGetCode?.setBackgroundResource(R.drawable.get_code_bg)
                        binding?.pwdNext?.setBackgroundResource(R.drawable.code_next_null)
                        binding?.pwdGetCode?.text = "获取验证码"
                        disposable?.dispose()
                        false
                    } else true
                }
                .doOnSubscribe {
                    binding?.pwdGetCode?.setBackgroundResource(R.drawable.get_code_null)
                    binding?.pwdGetCode?.text = "重新发送(90s)"
                    disposable = it
                }
                .subscribe {
                    binding?.pwdGetCode?.text = "重新发送(${90 - it}s)"
                }
    }

    fun showToast(msg: String) {
        ToastUtil.show(activity, msg)
    }

    /**
     * Disposing here stops ticks from touching views after they are gone.
     */
    override fun onDestroyView() {
        disposable?.also {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroyView()
    }
}
