/*
 * Shows one full guide image whose drawable id is passed through the arguments Bundle by
 * newInstance, so the same image is restored after recreation. onCreateView inflates and keeps the
 * binding; onViewCreated then sets the image on it.
 */
package cn.nordalix.login.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import app.login.binding.GuidePageWithBgBinding

class GuidePageWithBgFragment : Fragment() {

    companion object {
        fun newInstance(@DrawableRes resId: Int): GuidePageWithBgFragment {
            val args = Bundle().apply {
                putInt("image_res_id_key", resId)
            }

            val fragment = GuidePageWithBgFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: GuidePageWithBgBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = GuidePageWithBgBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt yields a plain Int, never null, so let only runs when arguments is non-null; the
        // id is the one stored under image_res_id_key.
        arguments?.getInt("image_res_id_key")?.let {
            binding?.ivImage?.setImageResource(it)
        }
    }
}
