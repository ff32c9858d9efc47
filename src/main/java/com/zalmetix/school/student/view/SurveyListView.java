package com.zalmetix.school.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of survey results.
 */
public class SurveyListView extends ListView
{
    public SurveyListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
