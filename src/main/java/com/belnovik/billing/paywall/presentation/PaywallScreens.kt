package com.belnovik.billing.paywall.presentation

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.belnovik.billing.paywall.model.PaywallConfig
import com.belnovik.billing.paywall.model.PaywallSetup
import com.belnovik.billing.paywall.use_case.GetProductsParams
import com.belnovik.billing.utils.BillingProvider
import com.belnovik.billing.utils.ViewUtils
import com.ralroza.mp3editor.R
import com.revenuecat.purchases.models.StoreProduct
import databinding.DialogBinding
import net.time4j.Duration
import net.time4j.PrettyTime
import net.time4j.format.TextWidth
import java.util.Locale

/** The view model factory of the native and pager paywalls: the web paywall's. */
internal fun paywallViewModelFactory(fragment: Fragment, setup: PaywallSetup, config: PaywallConfig, billing: BillingProvider) =
    WebPaywallFragment.ViewModelFactory(
        fragment.requireActivity().application,
        setup,
        config,
        common.CommonComponent.get(fragment.requireContext()).tracker,
        billing.createGetProductsUseCase(),
        billing.createGetPaywallPlaceholdersUseCase(),
        billing.createPurchaseProUseCase(),
    )

/**
 * The products a native or pager paywall offers, one radio button each; the first is chosen at
 * first, and each choice is reported to onChosen.
 */
internal class ProductChoice {
    var selectedId: String? = null
        private set
    var selectedLabel: String = ""
        private set

    suspend fun load(
        billing: BillingProvider,
        config: PaywallConfig,
        setup: PaywallSetup,
        group: RadioGroup,
        onChosen: () -> Unit,
    ) {
        val offering = config.revenueCatOffering?.takeIf { it.isNotEmpty() } ?: setup.offeringId
        val products = try {
            billing.createGetProductsUseCase().execute(GetProductsParams(offering, retry = true))
        } catch (e: Exception) {
            emptyList()
        }
        group.removeAllViews()
        products.forEach { product ->
            val button = RadioButton(group.context)
            button.id = android.view.View.generateViewId()
            button.text = label(product)
            button.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    selectedId = product.id
                    selectedLabel = label(product)
                    onChosen()
                }
            }
            group.addView(button)
        }
        (group.getChildAt(0) as? RadioButton)?.isChecked = true
    }

    /** "$19.99 / 12 months" for a subscription, the price alone for a one-time product. */
    private fun label(product: StoreProduct): String {
        val iso = product.period?.iso8601 ?: return product.price.formatted
        val period = try {
            PrettyTime.of(Locale.getDefault()).print(Duration.parsePeriod(if (iso == "P1Y") "P12M" else iso), TextWidth.WIDE)
        } catch (e: Exception) {
            iso
        }
        return "${product.price.formatted} / $period"
    }
}

/**
 * The restore result of a native or pager paywall, as the web paywall shows it: restored or no
 * purchase found; the message opens a mail to support, and closing it syncs the purchase state.
 */
internal fun showRestoreResult(fragment: Fragment, shown: AlertDialog?, viewModel: SimplePaywallViewModel, restored: Boolean): AlertDialog {
    try {
        shown?.dismiss()
    } catch (ignore: Exception) {
    }
    val message = DialogBinding.inflate(fragment.layoutInflater)
    message.message.setText(
        if (restored) R.string.pi_billing_go_pro_purchase_restored_message else R.string.pi_billing_go_pro_no_purchase_found_message
    )
    message.message.setOnClickListener {
        ViewUtils.sendEmail(fragment.requireContext(), fragment.getString(R.string.pi_billing_support_email))
    }
    return AlertDialog.Builder(fragment.requireContext())
        .setTitle(if (restored) R.string.pi_billing_go_pro_purchase_restored_title else R.string.pi_billing_go_pro_no_purchase_found_title)
        .setView(message.root)
        .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.syncPurchaseFlag() }
        .setOnCancelListener { viewModel.syncPurchaseFlag() }
        .show()
}
