/*
 * Title activity that uses the transparent-title frame layout; everything else is inherited.
 */
package app.base3;

import cn.nordalix.widget.R;

public abstract class TransparentTitleActivity extends TitleActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_title_transparent;
    }
}
