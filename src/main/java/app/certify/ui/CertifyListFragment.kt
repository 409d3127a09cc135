/*
 * Shows a list of certification records that arrive as a sticky EventBus event, inflating one item
 * row per record, and returns to the host's material screen on back. certifyData stores the
 * records in certifyMaterials, and renderCertifyList reads that list. Records delivered before
 * onCreateView therefore appear when the view is built, while records delivered later wait for the
 * next render. All labels come from CallManager.textConfig.
 */
package app.certify.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.conference.CallManager
import app.event.Event
import app.ui.binding2.FragmentMaterialCertifyBinding
import app.ui.binding2.ItemCertifyBinding
import app.ui.mvp.fragment.BaseFragment
import com.zennotec.HomeActivity
import com.zennotec.moudle.material.CertifyMaterial
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CertifyListFragment : BaseFragment() {

    /**
     * Stays null until onCreateView inflates it, and renderCertifyList does nothing while it is
     * null.
     */
    var binding: FragmentMaterialCertifyBinding? = null

    /**
     * Each matching event replaces this list rather than adding to it, so a render shows only the
     * latest delivered records.
     */
    private val certifyMaterials = ArrayList<CertifyMaterial>()

    /**
     * 回主页面
     */
    fun onGoHomeClick(view: View) {
        this.onBackEvent()
    }

    /**
     * The host activity must be a HomeActivity, or the cast throws before showMaterial runs.
     */
    override fun onBackEvent() {
        super.onBackEvent()
        (activity as HomeActivity).showMaterial()
    }

    fun renderCertifyList() {
        binding?.let {
            // Clearing first keeps repeated renders from stacking duplicate rows.
            it.itemLay.removeAllViews()
            certifyMaterials.forEach { certifyMaterial ->
                val itemBinding: ItemCertifyBinding = ItemCertifyBinding.inflate(
                    layoutInflater
                )
                itemBinding.tv1.text = CallManager.textConfig.getBlockChainCertificateSys()
                itemBinding.tv3.text = CallManager.textConfig.getBlockChainCertificateAddress()
                itemBinding.tv4.text = CallManager.textConfig.getBlockChainCertificateContent()
                itemBinding.tv5.text = CallManager.textConfig.getBlockChainFileContent()
                // Only these four codes set a state text; any other value leaves mState with what
                // the inflated layout holds.
                when (certifyMaterial.isTemper) {
                    "0" -> itemBinding.mState.text = CallManager.textConfig.getBlockChainUnverified()
                    "1" -> itemBinding.mState.text = CallManager.textConfig.getBlockChainNoTamper()
                    "2" -> itemBinding.mState.text = CallManager.textConfig.getBlockChainTampered()
                    "3" -> itemBinding.mState.text = CallManager.textConfig.getBlockChainUnCertified()
                }
                itemBinding.mAddress.text = certifyMaterial.txId
                itemBinding.mContent.text = certifyMaterial.contHash
                itemBinding.fileContent.text = certifyMaterial.contDescr
                // The contains check ensures split yields at least two parts, so dates[1] exists.
                // A value with one space gives a first part and a second part, and any text after
                // a second space is dropped. Without a space, both fields keep their layout
                // defaults.
                if (!TextUtils.isEmpty(certifyMaterial.txDate) && certifyMaterial.txDate.contains(" ")) {
                    val dates = certifyMaterial.txDate.split(" ")
                    itemBinding.ymd.text = dates[0]
                    itemBinding.hms.text = dates[1]
                }
                it.itemLay.addView(itemBinding.root)
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun certifyData(busMsg: Event) {
        if (busMsg.code == 2) {
            // Removing the sticky copy stops it from being delivered again to a later subscriber;
            // events with any other code stay in place.
            EventBus.getDefault().removeStickyEvent(busMsg)
            certifyMaterials.clear()
            certifyMaterials.addAll(busMsg.data as List<CertifyMaterial>)
        }
    }

    /*******************************fragment生命周期用的*****************************************/
    /**************************创建view*****************************************/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMaterialCertifyBinding.inflate(inflater, container, false)
        binding?.title!!.text = CallManager.textConfig.getBlockChainTitle()
        binding?.time!!.text = CallManager.textConfig.getBlockChainCertificateTime()
        binding?.result!!.text = CallManager.textConfig.getBlockChainCertificateResult()
        binding?.materialBack!!.setOnClickListener { this.onGoHomeClick(it) }
        renderCertifyList()
        return binding?.root
    }
}
