/*
 * Streams the help video from the server's help endpoint into a VideoView, with a MediaController
 * anchored to the view for pause, seek and resume.
 */
package in.dalmevia.users.legalupdates.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;

/**
 * Plays the app's help video, streamed from the server, with the standard playback controls.
 */
public class R_RuleZbook_Help_Video_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_rulezbook_help_video_activity_layout);
        VideoView videoViewRuleZbookHelp = findViewById(R.id.videoViewRuleZbookHelp);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoViewRuleZbookHelp);
        videoViewRuleZbookHelp.setMediaController(mediaController);
        videoViewRuleZbookHelp.setVideoURI(Uri.parse(DalmeviaConstants.R_BaseUrl + "/api/v2/help/video/"));
        // Called straight after setting the URI; VideoView begins playing once the stream is
        // prepared.
        videoViewRuleZbookHelp.start();
    }
}
