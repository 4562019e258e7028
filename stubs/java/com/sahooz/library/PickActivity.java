// Stand-in for CountryPicker's PickActivity (com.sahooz.library, served only from jitpack): a searchable
// list of countries (names in the device language, with their calling codes). A tap returns RESULT_OK with
// the chosen country as JSON (Country.toJson) in the "country" extra. Built in code; it has no resources.
package com.sahooz.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PickActivity extends Activity {

    /**
     * ISO country code and calling code.
     */
    private static final String[] COUNTRIES = {
            "CN 86", "HK 852", "MO 853", "TW 886", "US 1", "CA 1", "GB 44", "JP 81", "KR 82", "SG 65",
            "MY 60", "TH 66", "VN 84", "PH 63", "ID 62", "IN 91", "AU 61", "NZ 64", "DE 49", "FR 33",
            "IT 39", "ES 34", "RU 7", "BR 55"};

    private final List<Country> mAll = new ArrayList<>();
    private final List<Country> mShown = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String entry : COUNTRIES) {
            String[] parts = entry.split(" ");
            // Only these 24 countries are offered, with names from Locale in the device language;
            // the real picker lists every country from its bundled data, with flags.
            mAll.add(new Country(Integer.parseInt(parts[1]), new Locale("", parts[0]).getDisplayCountry(), parts[0]));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setSingleLine();
        search.setHint(android.R.string.search_go);
        root.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("country", mShown.get(position).toJson()));
            finish();
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        filter("");
    }

    private void filter(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        mShown.clear();
        mAdapter.clear();
        for (Country country : mAll) {
            if (q.isEmpty() || country.name.toLowerCase(Locale.ROOT).contains(q) || String.valueOf(country.code).startsWith(q)) {
                mShown.add(country);
                mAdapter.add(country.name + "  +" + country.code);
            }
        }
    }
}
