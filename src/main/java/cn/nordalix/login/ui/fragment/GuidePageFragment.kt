/*
 * Shows one guide page whose title, message and image all come from the arguments Bundle filled by
 * newInstance. Because values travel as arguments, they are restored when the system recreates the
 * fragment. onCreateView stores the binding and onViewCreated reads it, so the binding is set
 * before any text or image is applied.
 */
package cn.nordalix.login.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import app.login.binding.GuidePageBinding

class GuidePageFragment : Fragment() {

    companion object {
        fun newInstance(title: String, message: String, @DrawableRes resId: Int): GuidePageFragment {
            val args = Bundle().apply {
                putString("title_key", title)
                putString("message_key", message)
                putInt("image_res_id_key", resId)
            }

            val fragment = GuidePageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: GuidePageBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = GuidePageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each text is set only when its key holds a non-null string; otherwise the layout's own
        // text stays.
        arguments?.getString("title_key")?.let {
            binding?.tvTitle?.text = it
        }
        arguments?.getString("message_key")?.let {
            binding?.tvMessage?.text = it
        }
        // getInt never returns null, so this let only guards against a missing arguments Bundle.
        arguments?.getInt("image_res_id_key")?.let {
            binding?.ivImage?.setImageResource(it)
        }
    }
}
