/*
 * Shows an about dialog built from the menu_about layout, with a button that loads manual images
 * in the device's language and shows or hides them. onCreateDialog inflates the layout into mView
 * first, because resetButtonCallback looks up its children there. The close button, and any other
 * way the dialog is dismissed, ends in menuAboutClosure on the listener if one is set.
 */
package com.example.lambdaai_uvc.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.example.lambdaai_uvc.R
import java.util.Locale

open class MenuAbout : DialogFragment() {

    /**
     * Optional; when unset, closing the dialog notifies nobody.
     */
    private var dismissListener: MenuAboutListener? = null
    /**
     * Holds the inflated layout; if it were null, every lookup in resetButtonCallback would yield
     * null and nothing would be wired.
     */
    private var mView: View? = null

    fun setMenuAboutListener(listener: MenuAboutListener){
        dismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        // Must run before setView and resetButtonCallback, which both use mView.
        getMenuView()
        builder.setTitle(R.string.about_app)
        builder.setView(mView)
        val activity: FragmentActivity = requireActivity()
        resetButtonCallback(activity)
        builder.setNegativeButton(R.string.video_format_closure) {
                _, _ ->  dismiss()
        }
        return builder.create()
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.menuAboutClosure()
    }

    private fun resetButtonCallback(context: Context){
        // Read once when the dialog is built, so a later language change does not change which
        // images a click loads.
        val locale : Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Takes the first entry of the locale list, the user's top preference on API 24 and
            // later.
            context.resources.configuration.locales.get(0)
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        }
        val menuResetButton: Button? = mView?.findViewById(R.id.menu_reset)
        val manualImageViewLinearLayout : LinearLayout? = mView?.findViewById(R.id.manualImageViewLinearLayout)
        val manualImageView1 : ImageView? = mView?.findViewById(R.id.manualImageView1)
        val manualImageView2 : ImageView? = mView?.findViewById(R.id.manualImageView2)
        val manualImageView3 : ImageView? = mView?.findViewById(R.id.manualImageView3)
        val manualImageView4 : ImageView? = mView?.findViewById(R.id.manualImageView4)
        val manualImageView5 : ImageView? = mView?.findViewById(R.id.manualImageView5)
        val manualImageView6 : ImageView? = mView?.findViewById(R.id.manualImageView6)
        val manualImageView7 : ImageView? = mView?.findViewById(R.id.manualImageView7)
        val manualImageView8 : ImageView? = mView?.findViewById(R.id.manualImageView8)
        val manualImageView9 : ImageView? = mView?.findViewById(R.id.manualImageView9)
        val manualImageView10 : ImageView? = mView?.findViewById(R.id.manualImageView10)
        val manualImageView11 : ImageView? = mView?.findViewById(R.id.manualImageView11)
        val manualImageView12 : ImageView? = mView?.findViewById(R.id.manualImageView12)
        // Each click sets the images again and then flips the container's visibility.
        menuResetButton?.setOnClickListener {
            // Only a language code of zh picks the manual_ch drawables; any other language, for
            // example fr, gets manual_en.
            if (locale.language == "zh") {
                manualImageView1?.setImageResource(R.drawable.manual_ch_0)
                manualImageView2?.setImageResource(R.drawable.manual_ch_1)
                manualImageView3?.setImageResource(R.drawable.manual_ch_2)
                manualImageView4?.setImageResource(R.drawable.manual_ch_3)
                manualImageView5?.setImageResource(R.drawable.manual_ch_4)
                manualImageView6?.setImageResource(R.drawable.manual_ch_5)
                manualImageView7?.setImageResource(R.drawable.manual_ch_6)
                manualImageView8?.setImageResource(R.drawable.manual_ch_7)
                manualImageView9?.setImageResource(R.drawable.manual_ch_8)
                manualImageView10?.setImageResource(R.drawable.manual_ch_9)
                manualImageView11?.setImageResource(R.drawable.manual_ch_10)
            } else {
                manualImageView1?.setImageResource(R.drawable.manual_en_0)
                manualImageView2?.setImageResource(R.drawable.manual_en_1)
                manualImageView3?.setImageResource(R.drawable.manual_en_2)
                manualImageView4?.setImageResource(R.drawable.manual_en_3)
                manualImageView5?.setImageResource(R.drawable.manual_en_4)
                manualImageView6?.setImageResource(R.drawable.manual_en_5)
                manualImageView7?.setImageResource(R.drawable.manual_en_6)
                manualImageView8?.setImageResource(R.drawable.manual_en_7)
                manualImageView9?.setImageResource(R.drawable.manual_en_8)
                manualImageView10?.setImageResource(R.drawable.manual_en_9)
                manualImageView11?.setImageResource(R.drawable.manual_en_10)
                manualImageView12?.setImageResource(R.drawable.manual_en_11)
            }
            // Toggle: a visible container goes to GONE, while GONE, INVISIBLE or a missing
            // container takes the else branch, where ?. skips a null container.
            if (manualImageViewLinearLayout != null && manualImageViewLinearLayout.isVisible) {
                manualImageViewLinearLayout.visibility = View.GONE
            } else manualImageViewLinearLayout?.visibility = View.VISIBLE
        }
        // The same toggle runs once at setup, so a container the layout shows starts hidden and
        // the first click shows it with its images set: visible, then GONE at setup, then VISIBLE
        // on the first click.
        if (manualImageViewLinearLayout != null && manualImageViewLinearLayout.isVisible) {
            manualImageViewLinearLayout.visibility = View.GONE
        } else manualImageViewLinearLayout?.visibility = View.VISIBLE
    }

    private fun getMenuView(){
        val inflater: LayoutInflater = layoutInflater
        // Inflated with no parent, since AlertDialog attaches it through setView.
        mView = inflater.inflate(R.layout.menu_about,null)
    }
}
