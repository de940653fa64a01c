/*
 * Feeds a list of brands to an adapter view, grouping rows by the first letter of each brand's
 * pinyin. getView compares a row's section letter with its neighbours' letters to decide whether
 * it shows the letter header, a top divider, and a long or short bottom divider. buildSectionIndex
 * walks the same list once to record where each letter group starts, so other code can jump to a
 * letter. sectionIndex and sectionTitles stay null until it is called. Both paths get their
 * letters from getSectionLetter.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.Brand;
import com.telnotix.shopkeeper.R;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 带字母的品牌适配器
 *
 */
public class BrandLetterAdapter extends BaseAdapter {
    final int viewTypeCount = 3;
    /**
     * Maps a section letter to the position of the first row in its group. If the same letter
     * appears in two separate runs, the later run's position replaces the earlier one.
     */
    public HashMap<String, Integer> sectionIndex;
    /**
     * Has one slot per brand. Only the first row of each group holds its letter; every other slot
     * stays null.
     */
    public String[] sectionTitles;
    private LayoutInflater inflater;
    public List<Brand> brands;

    public BrandLetterAdapter(Context context, List<Brand> brands) {

        inflater = LayoutInflater.from(context);
        this.brands = brands;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * 根据拼音首字母建立分组索引。
     */
    public void buildSectionIndex() {
        // Both structures are replaced on each call, so calling again after the list is replaced
        // or reordered drops stale entries.
        sectionIndex = new HashMap<String, Integer>();
        sectionTitles = new String[brands.size()];

        for (int i = 0; i < brands.size(); i++) {
            // 判断上一个拼音与现在拼音是否一样，不一样则做分类标志，一样不作处理

            String letter = getSectionLetter(brands.get(i).getPinyin());
            // For position 0 the previous letter is a single space, which getSectionLetter never
            // returns, so the first row always opens a group. Example: pinyins "an", "bo", "bu"
            // give sectionIndex {A=0, B=1} and sectionTitles [A, B, null].
            String lastLetter =i-1>=0?
                    (getSectionLetter(brands.get(i - 1)
                            .getPinyin())):" ";
            if (!lastLetter.equals(letter)) {
                String mString = getSectionLetter(brands.get(i)
                        .getPinyin());
                sectionIndex.put(mString, i);
                sectionTitles[i] = mString;
            }
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.sk_brands_letter_list_item, null);
            holder = new ViewHolder();
            holder.alphaView = (TextView) convertView
                    .findViewById(R.id.alpha);

            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.itemTopLine = convertView.findViewById(R.id.item_top);
            holder.bottomShortLine = convertView
                    .findViewById(R.id.bottom_short_line);
            holder.bottomLongLine = convertView
                    .findViewById(R.id.bottom_long_line);

            holder.brandClickIcon = (ImageView) convertView
                    .findViewById(R.id.iv_brand_click);
            convertView.setTag(holder); // 绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
        }

        // INVISIBLE rather than GONE keeps the check icon's space, so names stay aligned whether
        // or not a brand is chosen.
        if (brands.get(position).isChoose()) {
            holder.brandClickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.brandClickIcon.setVisibility(View.INVISIBLE);
        }

        holder.nameView.setText(brands.get(position).getBrandName());
        // 获取当前、上一条和下一条的首字母
        String currentStr = getSectionLetter(brands.get(position)
                .getPinyin());
        // A neighbour outside the list becomes a single space, which never matches a real section
        // letter. So the first row shows a header and the last row counts as the end of its group.
        String previewStr = (position - 1) >= 0 ? getSectionLetter(brands.get(position - 1)
                .getPinyin()):" ";
        String nextStr = (position + 1) <= (brands.size() - 1) ? getSectionLetter(brands.get(position + 1)
                .getPinyin()):" ";
        // 判断是否是一个新的组
        if (!previewStr.equals(currentStr)) {
            holder.alphaView.setVisibility(View.VISIBLE);
            holder.alphaView.setText(currentStr);
            holder.itemTopLine.setVisibility(View.VISIBLE);

        } else {
            holder.alphaView.setVisibility(View.GONE);
            holder.itemTopLine.setVisibility(View.GONE);
        }

        // 判断是否是组的最后一条
        if (!nextStr.equals(currentStr)) {
            // A long bottom line closes a group before a new letter; a short one separates rows
            // within the same group. For "bo", "bu", "ca" the "bo" row gets the short line and
            // "bu" gets the long one.
            holder.bottomLongLine.setVisibility(View.VISIBLE);
            holder.bottomShortLine.setVisibility(View.GONE);

        } else {
            holder.bottomLongLine.setVisibility(View.GONE);
            holder.bottomShortLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Returns "#" for null or blank input and "&" for exactly "-". Otherwise it returns the first
     * trimmed character upper-cased if it is an ASCII letter, and "#" if not. Example: "  apple"
     * gives "A" and "3com" gives "#". " -" is not equal to "-", so it reaches the letter test and
     * gives "#".
     */
    private String getSectionLetter(String name) {
        String selection = "#";
        if (name == null) {
            selection = "#";
        } else if (name.equals("-")) {
            selection = "&";
        } else if (name.trim().length() == 0) {
            selection = "#";
        } else {
            char firstChar = name.trim().substring(0, 1).charAt(0);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(firstChar + "").matches()) {
                selection = (firstChar + "").toUpperCase();
            } else {
                selection = "#";
            }
        }
        return selection;
    }

    /**
     * Holds the row's child views so a recycled row skips findViewById; it is attached to the row
     * with setTag.
     */
    private class ViewHolder {
        TextView alphaView;
        TextView nameView;
        View itemTopLine;
        View bottomShortLine;
        View bottomLongLine;
        ImageView brandClickIcon;
    }
}
