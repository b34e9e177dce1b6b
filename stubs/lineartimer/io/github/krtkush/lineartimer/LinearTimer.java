// Stand-in for the LinearTimer library: runs a timer, ticks its listener and fills its view, then reports completion.
package io.github.krtkush.lineartimer;

import android.os.CountDownTimer;

public class LinearTimer {

    public static final int COUNT_UP_TIMER = 2;
    public static final int COUNT_DOWN_TIMER = 3;

    private final Builder builder;

    private LinearTimer(Builder builder) {
        this.builder = builder;
    }

    public void startTimer() {
        final LinearTimerView view = builder.linearTimerView;
        view.setMax((int) builder.duration);
        new CountDownTimer(builder.duration, builder.updateInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setProgress((int) (builder.duration - millisUntilFinished));
                if (builder.countType == COUNT_DOWN_TIMER) {
                    builder.timerListener.timerTick(millisUntilFinished);
                } else if (builder.countType == COUNT_UP_TIMER) {
                    builder.timerListener.timerTick(builder.duration - millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                view.setProgress((int) builder.duration);
                builder.timerListener.animationComplete();
            }
        }.start();
    }

    public interface TimerListener {
        void animationComplete();

        void timerTick(long tickUpdateInMillis);

        /**
         * This stub never calls this method and gives no way to reset the timer, unlike the
         * LinearTimer library, whose reset calls it.
         */
        void onTimerReset();
    }

    public static class Builder {
        private LinearTimerView linearTimerView;
        private long duration;
        private TimerListener timerListener;
        private int countType;
        private long updateInterval = 1000;

        public Builder linearTimerView(LinearTimerView linearTimerView) {
            this.linearTimerView = linearTimerView;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder timerListener(TimerListener timerListener) {
            this.timerListener = timerListener;
            return this;
        }

        public Builder getCountUpdate(int countType, long updateInterval) {
            this.countType = countType;
            this.updateInterval = updateInterval;
            return this;
        }

        public LinearTimer build() {
            return new LinearTimer(this);
        }
    }
}
