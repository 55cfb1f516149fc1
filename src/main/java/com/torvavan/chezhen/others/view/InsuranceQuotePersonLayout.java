/*
 * Builds a three-row form of title and editable content pairs and moves its contents in and out as
 * string arrays, Person or DeliveryInfo objects. Every constructor runs the private init(), which
 * fills the mTitles and mContents arrays row by row. The public init(...) then sets the header,
 * titles and starting text. Another instance can be linked with setSyncPersonLayout so that a tap
 * on the first row's copy area pulls that instance's three contents into this one.
 */
package com.torvavan.chezhen.others.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.bean.DeliveryInfo;
import com.torvavan.chezhen.others.bean.Person;

public class InsuranceQuotePersonLayout extends LinearLayout {

    /**
     * Number of rows; every array and loop here assumes exactly three, matching the three child
     * layouts looked up in init().
     */
    public static final int SIZE = 3;
    TextView[] mTitles = new TextView[SIZE];
    EditText[] mContents = new EditText[SIZE];
    View mCopyLayout;
    TextView mHeaderTitle;
    /**
     * Source for the copy action; while it is null, a tap on the copy area does nothing.
     */
    InsuranceQuotePersonLayout mSyncPersonLayout;

    public InsuranceQuotePersonLayout(Context context) {
        super(context);
        init();
    }

    public InsuranceQuotePersonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InsuranceQuotePersonLayout(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InsuranceQuotePersonLayout(Context context, AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflates into this view itself, so the row ids below are found among this layout's own
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.insurance_quote_hebao_person_layout, this);
        
        View child1 = findViewById(R.id.first_layout);
        View child2 = findViewById(R.id.second_layout);
        View child3 = findViewById(R.id.third_layout);
        
        View[] childs = new View[]{child1, child2, child3};
        
        
        // Only the first row gets a visible header, and the header title and copy area are taken
        // from that row alone.
        child1.findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
        mHeaderTitle = (TextView) child1.findViewById(R.id.header_title_tv);
        mCopyLayout = child1.findViewById(R.id.same_layout);
        mCopyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSyncPersonLayout != null) {
                    // Copies raw strings by position, so both layouts must use the same row order
                    // for values to land in matching fields.
                    setValues(mSyncPersonLayout.getValues());
                }
            }
        });
        for (int i = 0; i < SIZE; i++) {
            View view = childs[i];
            view.setBackgroundResource(R.drawable.abc_list_selector_holo_dark);
            mContents[i] = (EditText)view.findViewById(R.id.content_tv);
            mTitles[i] = (TextView)view.findViewById(R.id.title_tv);
        }
    }

    /**
     * titles and contents must each hold at least SIZE entries; a shorter array throws
     * ArrayIndexOutOfBoundsException partway through the rows.
     */
    public void init(String headerTitle, boolean showCopy, String[] titles, String[] contents) {
        mHeaderTitle.setText(headerTitle);
        mCopyLayout.setVisibility(showCopy ? VISIBLE : GONE);
        for (int i = 0; i < SIZE; i++) {
            mTitles[i].setText(titles[i]);
            mContents[i].setText(contents[i]);
        }
    }

    public String[] getValues() {
        String[] values = new String[InsuranceQuotePersonLayout.SIZE];
        for (int i = 0; i < InsuranceQuotePersonLayout.SIZE; i++) {
            values[i] = mContents[i].getText().toString();
        }
        return values;
    }
    public void setValues(String[] values) {
        // A null or shorter array is ignored and leaves the rows unchanged; entries past the third
        // are ignored too.
        if (values != null && values.length >= SIZE) {
            for (int i = 0; i < SIZE; i++) {
                mContents[i].setText(values[i]);
            }
        }
    }
    public void setValues(Person person) {
        if (person != null) {
            mContents[0].setText(person.getName());
            mContents[1].setText(person.getCertNo());
            mContents[2].setText(person.getPhone());
        }
    }
    
    /**
     * Reads the rows as name, certificate number, phone, while getDeliveryInfo reads the same rows
     * as name, phone, address, so which getter fits depends on the titles passed to init.
     */
    public Person getPersonWithId() {
    	Person person = new Person();
    	person.setName(mContents[0].getText().toString());
    	person.setCertNo(mContents[1].getText().toString());
    	person.setPhone(mContents[2].getText().toString());
        return person;
    }

    public DeliveryInfo getDeliveryInfo() {
        DeliveryInfo person = new DeliveryInfo();
        person.setName(mContents[0].getText().toString());
        person.setPhone(mContents[1].getText().toString());
        person.setAddress(mContents[2].getText().toString());
        return person;
    }
    
    public void setSyncPersonLayout(InsuranceQuotePersonLayout layout) {
        mSyncPersonLayout = layout;
    }
}
