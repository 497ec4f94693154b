package app.base3;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.dotted.ActivityBaseSearchBinding;

/**
 * Search screen: a search box over a result list and a cancel text that closes the screen.
 * Subclasses fill the list and listen to the box in initViews, and may give the box a hint.
 */
public abstract class BaseSearchActivity extends BaseActivity {

    private ActivityBaseSearchBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBaseSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        int hintResId = getSearchHintResId();
        if (hintResId != 0) {
            binding.etSearch.setHint(hintResId);
        }
        binding.tvCancelSearch.setOnClickListener(v -> finish());
        initViews();
    }

    /** The search box hint; 0 for none. */
    protected int getSearchHintResId() {
        return 0;
    }

    protected void initViews() {
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    public EditText getSearchEditText() {
        return binding == null ? null : binding.etSearch;
    }

    public RecyclerView getResultRecyclerView() {
        return binding == null ? null : binding.rvSearchResultList;
    }
}
