/*
 * Shows a ten-second countdown on a linear progress view and, when the animation ends, opens the
 * number-verification failure screen. onCreate builds and starts the timer with the activity as
 * its listener. The library then calls timerTick with the time value, animationComplete at the
 * end, and onTimerReset to blank the text.
 */
package in.dalmevia.users.legalupdates.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.dalmevia.users.legalupdates.R;

import io.github.krtkush.lineartimer.LinearTimer;
import io.github.krtkush.lineartimer.LinearTimerView;

import java.util.concurrent.TimeUnit;

public class R_Verify_Number_Activity extends AppCompatActivity implements LinearTimer.TimerListener {

    private LinearTimer linearTimer;
    private TextView time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_verify_count_new);

        LinearTimerView linearTimerView = findViewById(R.id.linearTimer);
        time = findViewById(R.id.time);

        // The duration is 10000 ms in count-down mode with a 1000 ms update interval, so timerTick
        // runs about once a second.
        linearTimer = new LinearTimer.Builder()
                .linearTimerView(linearTimerView)
                .duration(10000)
                .timerListener(this)
                .getCountUpdate(LinearTimer.COUNT_DOWN_TIMER, 1000)
                .build();

        linearTimer.startTimer();
    }

    @Override
    public void onTimerReset() {

        time.setText("");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void animationComplete() {
        //Activity after complete timer
        Intent intent = new Intent(R_Verify_Number_Activity.this, R_verify_number_fail_Activity.class);
        // This activity is not finished, so it stays on the back stack beneath the failure screen.
        startActivity(intent);

    }

    @Override
    public void timerTick(long tickUp) {

        // Splits the milliseconds into whole minutes and leftover seconds: 7000 gives 00:07, and
        // 65000 gives 01:05.
        @SuppressLint("DefaultLocale") String hms = String.format("%02d:%02d",

        TimeUnit.MILLISECONDS.toMinutes(tickUp),

        TimeUnit.MILLISECONDS.toSeconds(tickUp) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(tickUp)));

            time.setText(hms);

    }
}
