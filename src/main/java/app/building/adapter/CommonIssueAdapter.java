/*
 * Feeds a list of common issue strings to a list-style view and substitutes a single greyed
 * placeholder row when the list is empty. getCount and getItem agree on that extra row, and
 * getView recolours each reused row either to the placeholder grey or to the colours the text view
 * had when it was first inflated.
 */
package app.building.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.nordalix.building.R;

import java.util.List;

public class CommonIssueAdapter extends ArrayAdapter<String> {

    private List<String> list;
    private Context context;
    private int resourceId;

    public CommonIssueAdapter(Context context, int resourceId, List<String> list) {
        super(context, resourceId, list);
        this.context = context;
        this.resourceId = resourceId;
        this.list = list;
    }

    @Override
    public String getItem(int position) {
        // With an empty list any position yields the placeholder text, which matches the count of
        // 1 reported below.
        if (list.size() == 0) {
            return context.getString(R.string.building_no_common_issue);
        }
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size() == 0 ? 1 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(resourceId, null);
            viewHolder.textView = view.findViewById(R.id.tv_common_issue);
            // Captured once per inflated row, so a recycled view that last showed the grey
            // placeholder can be restored to its layout colours.
            viewHolder.defaultColors = viewHolder.textView.getTextColors();
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.textView.setText(item);
        if (list.isEmpty()) {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.second_text_color));
        } else {
            viewHolder.textView.setTextColor(viewHolder.defaultColors);
        }
        return view;
    }

    class ViewHolder{
        TextView textView;
        ColorStateList defaultColors;
    }

}
