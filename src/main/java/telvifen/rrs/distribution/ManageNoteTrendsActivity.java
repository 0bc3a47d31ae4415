/*
 * Shop-trends screen that hosts a NoteFragment in its container. It also shows a right-hand title
 * button that opens AddNoteActivity for writing a note.
 */
package telvifen.rrs.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.fragment.NoteFragment;

import hz.toollib.widget.BaseActivity;

public class ManageNoteTrendsActivity extends BaseActivity {
    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.fragmentContainer)
    FrameLayout fragmentContainer;


    FragmentManager fm;
    FragmentTransaction ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_note_trends);
        // Binding must come before initView, which reads the title field.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title.getTitleTextView().setText("店铺动态");
        title.getRightButton().setVisibility(View.VISIBLE);
        title.getRightButton().setText("写笔记");
        title.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ManageNoteTrendsActivity.this, AddNoteActivity.class));
            }
        });
        // The NoteFragment goes into the fragmentContainer id bound above. commit schedules the
        // transaction instead of running it immediately.
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        ft.add(R.id.fragmentContainer, new NoteFragment());
        ft.commit();

    }
}
