/*
 * Lets a teacher pick a class, subject and exam from one TeacherClassSubject reply and opens the
 * marks list for them. showChoices fills the exam spinner and a class spinner of distinct class
 * names; each class choice calls showSubjects, which refills the subject spinner with that class's
 * rows. The lists hold JSON rows index-aligned with spinner positions: classes with spinClass,
 * subjects with spinSubject and exams with spinExam, while classSubjects is the pool that
 * showSubjects filters. openMarksList reads the selected positions back into those lists, so a tap
 * before the reply has filled them opens nothing.
 */
package com.evrito.sonyAcademy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.evrito.sonyAcademy.R;
import com.evrito.sonyAcademy.services.SoapCall;
import com.evrito.sonyAcademy.app.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/*
 * Marks entry chooser: the teacher's class sections, their subjects and the session's exams from
 * TeacherClassSubject; the button opens TeacherMarksListActivity with the chosen names and ids.
 */
public class MarksEntryChooserActivity extends AppCompatActivity {

    private Spinner spinClass, spinSubject, spinExam;
    /**
     * Every ClassSubject row, one per class and subject pair; it is filled only in showChoices and
     * never cleared.
     */
    private final ArrayList<JSONObject> classSubjects = new ArrayList<>();
    /**
     * The first row of each distinct class name, in the same order as the spinClass items.
     */
    private final ArrayList<JSONObject> classes = new ArrayList<>();
    /**
     * The chosen class's rows, in the same order as the spinSubject items; rebuilt on each class
     * choice.
     */
    private final ArrayList<JSONObject> subjects = new ArrayList<>();
    private final ArrayList<JSONObject> exams = new ArrayList<>();
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marks_entry_chooser);
        SessionManager sessionManager = new SessionManager(this);
        PlainScreenActivity.setUpToolbar(this, "Marks Entry");

        spinClass = findViewById(R.id.spinClass);
        spinSubject = findViewById(R.id.spinSubject);
        spinExam = findViewById(R.id.spinExam);
        spinClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This also fires when showChoices sets the class adapter and the spinner settles
                // on its first item, so the first class's subjects appear without a tap.
                showSubjects(classes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.btnShow).setOnClickListener(v -> openMarksList());
        getClassSubjects(sessionManager);
    }

    private void getClassSubjects(SessionManager sessionManager) {
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        progress.show();
        SoapCall.post(this, "https://app.school-service.example/SchoolApp.asmx", "TeacherClassSubject",
                "<Id>" + sessionManager.getValueSesion("Id") + "</Id>"
                + "<SessionId>" + sessionManager.getValueSesion("empSessionID") + "</SessionId>",
                json -> showChoices(json));
    }

    private void showChoices(String json) {
        progress.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Without ClassSubject the method returns silently, and all three spinners stay empty.
            if (!jsonObject.has("ClassSubject")) {
                return;
            }
            JSONArray rows = jsonObject.getJSONArray("ClassSubject");
            ArrayList<String> names = new ArrayList<>();
            // Rows for "8 Science A" Maths, "8 Science A" English and "9 Science A" Maths give the
            // names "8 Science A" and "9 Science A", with classes holding the first and third
            // rows.
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                classSubjects.add(row);
                if (!names.contains(className(row))) {
                    names.add(className(row));
                    classes.add(row);
                }
            }
            // ExamName is read only after the class rows are collected; if it is missing, the
            // exception skips both fills and the spinners stay empty.
            JSONArray examArray = jsonObject.getJSONArray("ExamName");
            ArrayList<String> examNames = new ArrayList<>();
            for (int i = 0; i < examArray.length(); i++) {
                exams.add(examArray.getJSONObject(i));
                examNames.add(examArray.getJSONObject(i).getString("ExamName"));
            }
            fill(spinExam, examNames);
            fill(spinClass, names);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The class key is the class, faculty and section names joined by spaces; two rows count as
     * the same class only when all three names match.
     */
    private static String className(JSONObject row) throws Exception {
        return row.getString("ClassName") + " " + row.getString("FacultyName") + " " + row.getString("SectionName");
    }

    private void showSubjects(JSONObject chosen) {
        // Cleared so that positions in subjects match the new spinner items.
        subjects.clear();
        ArrayList<String> names = new ArrayList<>();
        try {
            for (JSONObject row : classSubjects) {
                if (className(row).equals(className(chosen))) {
                    subjects.add(row);
                    names.add(row.getString("SubjectName"));
                }
            }
        } catch (Exception e) {
            // A row missing a field ends the loop early; the subjects collected so far are still
            // shown.
            e.printStackTrace();
        }
        fill(spinSubject, names);
    }

    private void fill(Spinner spinner, ArrayList<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void openMarksList() {
        try {
            // With no subject selected the position is -1, so get throws and the catch below
            // leaves the screen unchanged.
            JSONObject row = subjects.get(spinSubject.getSelectedItemPosition());
            JSONObject exam = exams.get(spinExam.getSelectedItemPosition());
            Intent intent = new Intent(this, TeacherMarksListActivity.class);
            // each extra is the row's field of that name with a capital first letter
            for (String name : new String[]{"className", "classId", "facultyName", "facultyId", "sectionName", "sectionId", "subjectName", "subjectId"}) {
                // Only the first letter is upper-cased: "classId" reads the row's "ClassId" and
                // "sectionName" its "SectionName".
                String key = Character.toUpperCase(name.charAt(0)) + name.substring(1);
                // getString hands numeric ids over as text, so TeacherMarksListActivity receives
                // every extra as a String.
                intent.putExtra(name, row.getString(key));
            }
            intent.putExtra("examName", exam.getString("ExamName"));
            intent.putExtra("examId", exam.getString("ExamId"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Consumes every menu item, though only Up does anything.
        return true;
    }
}
