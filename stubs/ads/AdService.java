/*
 * Stand-in for the ad service, which is not rebuilt here: a banner that is a solid placeholder
 * marked "Ad", and an interstitial that loads with no network, shows as a plain full-screen
 * placeholder with a Close button, and tells its listener when it has loaded, closed or failed.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdService {

    /**
     * Whether the service has an ad to give. Without one a load fails, as it does on a real
     * service with no fill.
     */
    public static boolean fill = true;

    private AdService() {
    }

    public static View createBanner(Context context) {
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return banner;
    }

    public interface Listener {
        void onLoaded();

        void onFailed();

        void onClosed();
    }

    public static final class Interstitial {

        private final Listener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());

        public Interstitial(Listener listener) {
            this.listener = listener;
        }

        /** Loads on the main thread; the listener hears onLoaded or onFailed. */
        public void load() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (fill) {
                        listener.onLoaded();
                    } else {
                        listener.onFailed();
                    }
                }
            });
        }

        /** Shows the ad over the activity until Close is pressed, then the listener hears onClosed. */
        public void show(Activity activity) {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundColor(Color.DKGRAY);
            TextView label = new TextView(activity);
            label.setText("Ad");
            label.setTextColor(Color.WHITE);
            layout.addView(label);
            Button close = new Button(activity);
            close.setText("Close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    listener.onClosed();
                }
            });
            layout.addView(close);
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
