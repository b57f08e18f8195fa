package com.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ListView;

import com.adapter.CalenderEventAdapter;
import com.bravevan.note.NotesActivity;
import com.bravevan.note.R;
import com.database.DatabaseHandler;

import java.io.IOException;
import java.util.Locale;

/**
 * A calendar above the list of dates that have notes. Picking a day, or a row, opens
 * NotesActivity for that date.
 */
public class CalenderFragment extends Fragment {

    DatabaseHandler databaseHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calender_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opened as NotesFragment opens it: the constructor copies the asset on a first start,
        // and opendatabase is needed after that copy.
        try {
            databaseHandler = new DatabaseHandler(getActivity());
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        databaseHandler.opendatabase();
        ListView listView = (ListView) getView().findViewById(R.id.list_calender);
        listView.setAdapter(new CalenderEventAdapter(getActivity(), databaseHandler.ShowAllDataForCalender()));
        databaseHandler.close();
        CalendarView calendarView = (CalendarView) getView().findViewById(R.id.calendarView);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // The month is counted from 0. The date takes the form of a note's date id,
                // yyyy-MM-dd, so that NotesActivity finds that day's notes.
                Intent in = new Intent(getActivity(), NotesActivity.class);
                in.putExtra("date", String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                startActivity(in);
            }
        });
    }
}
