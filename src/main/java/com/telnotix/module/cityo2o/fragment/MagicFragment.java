/*
 * Prefills the box with the last saved keyword. On the keyboard's search action it saves the
 * trimmed text, opens SK_GoodsSearchActivity with that text and slides the new screen in from the
 * right. Other editor actions are left to the default handling.
 */
package com.telnotix.module.cityo2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.module.cityo2o.activity.SK_GoodsSearchActivity;
import com.telnotix.shopkeeper.R;

/**
 * The search tab: a search box for the shop's goods. A search is kept as the last keyword in the
 * "keywords" prefs and opens the goods search results.
 */
public class MagicFragment extends Fragment {
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sk_frag_magic, container, false);
        // The prefs file is private to the app, so the last keyword survives restarts.
        final SharedPreferences keywordPrefs = getActivity().getSharedPreferences("keywords", Activity.MODE_PRIVATE);
        input = (EditText) rootView.findViewById(R.id.et_search_input);
        input.setText(keywordPrefs.getString("keyword", ""));
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is trimmed and may be empty; an empty search is still saved and
                    // opened.
                    String keyword = input.getText().toString().trim();
                    // apply writes in the background, so the search screen opens without waiting
                    // for the write.
                    keywordPrefs.edit().putString("keyword", keyword).apply();
                    Intent intent = new Intent(getActivity(), SK_GoodsSearchActivity.class);
                    intent.putExtra("keyword", keyword);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    // Returning true consumes the search action; returning false for other actions
                    // lets the default handling run.
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }
}
