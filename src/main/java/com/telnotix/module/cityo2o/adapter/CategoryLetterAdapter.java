/*
 * Shows categories in an adapter view grouped by the first letter of each category's pinyin. Under
 * a category's name it adds its parent path when that path is non-empty. getView sets each row's
 * letter header and dividers by comparing its section letter with its neighbours' letters.
 * buildSectionIndex scans the list once to record where each letter group begins. Both share
 * getSectionLetter, and sectionIndex and sectionTitles stay null until buildSectionIndex runs.
 */
package com.telnotix.module.cityo2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.CATEGORY;
import com.telnotix.shopkeeper.R;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 带字母的分类适配器
 *
 */
public class CategoryLetterAdapter extends BaseAdapter {

    /**
     * Maps a letter to the first row of its group. A letter that appears in two non-adjacent runs
     * keeps the position of the later run.
     */
    public HashMap<String, Integer> sectionIndex;
    /**
     * Has one slot per category. Only the first row of each group gets its letter; the other slots
     * remain null.
     */
    public String[] sectionTitles;
    private LayoutInflater inflater;
    public List<CATEGORY> categories;

    public CategoryLetterAdapter(Context context, List<CATEGORY> categoryList) {

        inflater = LayoutInflater.from(context);
        this.categories = categoryList;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * 根据拼音首字母建立分组索引。
     */
    public void buildSectionIndex() {
        // Both structures are rebuilt from scratch, so a call after the list changes leaves no
        // entries from the old order.
        sectionIndex = new HashMap<String, Integer>();
        sectionTitles = new String[categories.size()];

        for (int i = 0; i < categories.size(); i++) {
            // 判断上一个拼音与现在拼音是否一样，不一样则做分类标志，一样不作处理

            String letter = getSectionLetter(categories.get(i).getPinyin());
            // Row 0 compares against a single space, which is never a possible section letter, so
            // it always starts a group. Example: pinyins "dian", "dong", "fu" produce {D=0, F=2}
            // and titles [D, null, F].
            String lastLetter =i-1>=0?
                    (getSectionLetter(categories.get(i - 1)
                    .getPinyin())):" ";
            if (!lastLetter.equals(letter)) {
                String mString = getSectionLetter(categories.get(i)
                        .getPinyin());
                sectionIndex.put(mString, i);
                sectionTitles[i] = mString;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sk_category_letter_list_item, null);
            holder = new ViewHolder();
            holder.alphaView =  convertView.findViewById(R.id.alpha);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.parentNameView = convertView.findViewById(R.id.parent_name);
            holder.itemTopLine = convertView.findViewById(R.id.item_top);
            holder.bottomShortLine =  convertView.findViewById(R.id.bottom_short_line);
            holder.bottomLongLine = convertView.findViewById(R.id.bottom_long_line);
            holder.categoryClickIcon = (ImageView) convertView.findViewById(R.id.iv_category_click);

            convertView.setTag(holder); // 绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
        }

        // 设置显示的分类信息

        if (categories.get(position).isChoose()) {
            holder.categoryClickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.categoryClickIcon.setVisibility(View.INVISIBLE);
        }

        holder.nameView.setText(categories.get(position).getCat_name());
        // An empty or null parent path hides the line and clears its text, so a recycled row never
        // shows the previous category's parent.
        if(TextUtils.isEmpty(categories.get(position).getAll_parent())){
            holder.parentNameView.setVisibility(View.GONE);
            holder.parentNameView.setText("");
        }else {
            holder.parentNameView.setVisibility(View.VISIBLE);
            holder.parentNameView.setText(categories.get(position).getAll_parent());
        }

        // 获取当前、上一条和下一条的首字母

        String currentStr = getSectionLetter(categories.get(position)
                .getPinyin());
        // Neighbours beyond either end of the list become a single space, so the first row opens a
        // group and the last row closes one.
        String previewStr = (position - 1) >= 0 ? getSectionLetter(categories.get(position - 1)
                .getPinyin()):" ";
        String nextStr = (position + 1) <= (categories.size() - 1) ? getSectionLetter(categories.get(position + 1)
                .getPinyin()):" ";
        // 判断是否是一个新的组
        if (!previewStr.equals(currentStr)) {
            // A new letter shows the header text and the top divider. When the letter matches the
            // previous row, both are hidden so the group reads as one block.
            holder.alphaView.setVisibility(View.VISIBLE);
            holder.alphaView.setText(currentStr);
            holder.itemTopLine.setVisibility(View.VISIBLE);

        } else {
            holder.alphaView.setVisibility(View.GONE);
            holder.itemTopLine.setVisibility(View.GONE);
        }

        // 判断是否是组的最后一条
        if (!nextStr.equals(currentStr)) {
            // The last row of a group gets the full-width line; a row followed by the same letter
            // gets the short line.
            holder.bottomLongLine.setVisibility(View.VISIBLE);
            holder.bottomShortLine.setVisibility(View.GONE);

        } else {
            holder.bottomLongLine.setVisibility(View.GONE);
            holder.bottomShortLine.setVisibility(View.VISIBLE);

        }

        return convertView;
    }

    /**
     * Returns "#" for null, blank or a non-letter first character, and "&" for the exact string
     * "-". Otherwise it returns the first trimmed character upper-cased. Example: "fu zhuang"
     * gives "F", "  x" gives "X" and "9" gives "#".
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

    private class ViewHolder {
        TextView alphaView;
        TextView nameView;
        TextView parentNameView;
        View itemTopLine;
        View bottomShortLine;
        View bottomLongLine;
        ImageView categoryClickIcon;

    }
}
