/*
 * Title activity that uses the black-title frame layout; the rest comes from TitleActivity.
 */
package app.base3;

import cn.nordalix.widget.R;

public abstract class BlackTitleActivity extends TitleActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_title_black;
    }
}
