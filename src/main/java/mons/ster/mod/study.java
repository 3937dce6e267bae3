/*
 * Subscription screen that decides whether the user may pass to the school splash. It connects a
 * BillingClient, fetches the price of one subscription product to fill the headline and small
 * print, and checks existing subscriptions. If an active one belongs to this package, it moves on
 * at once. Otherwise it shows the subscribe button, a looping intro video and document links. A
 * purchase made through the billing flow is acknowledged before the screen moves on.
 */
package mons.ster.mod;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

public class study extends AppCompatActivity {
    /**
     * Shared by all the billing callbacks below; it is built and connected in onCreate.
     */
    BillingClient billingClient;
    /**
     * The layoutText child whose text equals the headline string; the price query rewrites it.
     */
    TextView first;
    /**
     * Holds the last non-headline TextView in layoutText; the price query rewrites it too.
     */
    TextView sec;
    /**
     * A one-slot holder that the asynchronous details callback can assign. It stays null until a
     * matching product arrives, and the subscribe click handler reads it.
     */
    SkuDetails[] skuDetails = new SkuDetails[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        this.skuDetails[0] = null;
        LinearLayout layout = findViewById(R.id.layoutText);
        // Any TextView that is not the headline becomes sec, so with several such children the
        // last one wins.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                TextView textView = (TextView) layout.getChildAt(i);
                if (textView.getText().toString().equals(getString(R.string.headline))) {
                    this.first = textView;
                } else {
                    this.sec = textView;
                    Spannable sp = new SpannableString(this.sec.getText().toString());
                    // The span covers the first occurrence of the link string inside the small
                    // print.
                    sp.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            study.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(study.this.getString(R.string.link))));
                        }
                    }, this.sec.getText().toString().indexOf(getString(R.string.link)), this.sec.getText().toString().indexOf(getString(R.string.link)) + getString(R.string.link).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // LinkMovementMethod is what delivers taps to the ClickableSpan; without it
                    // the span never fires.
                    this.sec.setMovementMethod(new LinkMovementMethod());
                    this.sec.setText(sp);
                }
            }
        }
        // Receives the outcome of launchBillingFlow; only the purchases it is given are handled
        // here.
        this.billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                // A null list or any other exception is printed and ignored, so a failed or
                // cancelled flow leaves the screen unchanged.
                try {
                    for (Purchase purchase : list) {
                        // Purchases for another package, or in a pending state, are skipped and
                        // not acknowledged.
                        if (purchase.getPackageName().equals(study.this.getPackageName()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            study.this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult ackResult) {
                                    // Code 0 is the library's OK response, so the screen moves on
                                    // only after a successful acknowledgement.
                                    if (ackResult.getResponseCode() == 0) {
                                        study.this.startActivity(new Intent(study.this, school.class));
                                        study.this.finish();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        }).build();
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // All further setup runs only when the connection succeeds. On failure the layout
                // keeps its default text and has no click handler.
                if (billingResult.getResponseCode() == 0) {
                    // This query is asynchronous, so its price text can arrive after the purchase
                    // check below has already navigated away.
                    study.this.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList("bew_qert_poem_auth")).setType("subs").build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult detailsResult, List<SkuDetails> list) {
                            try {
                                for (SkuDetails skuDetails : list) {
                                    if (skuDetails.getSku().equals("bew_qert_poem_auth")) {
                                        study.this.skuDetails[0] = skuDetails;
                                        // The price is placed between the two headline fragments,
                                        // separated by spaces.
                                        study.this.first.setText(study.this.getString(R.string.headline_start) + " " + skuDetails.getPrice() + " " + study.this.getString(R.string.headline_end));
                                        // The small print contains the price twice.
                                        study.this.sec.setText(study.this.getString(R.string.small_print_start) + " " + skuDetails.getPrice() + " " + study.this.getString(R.string.small_print_middle) + " " + skuDetails.getPrice() + " " + study.this.getString(R.string.small_print_end));
                                        // setText above replaced the earlier spannable, so the
                                        // clickable link must be built again on the new text.
                                        Spannable sp = new SpannableString(study.this.sec.getText().toString());
                                        sp.setSpan(new ClickableSpan() {
                                            @Override
                                            public void onClick(View widget) {
                                                study.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(study.this.getString(R.string.link))));
                                            }
                                        }, study.this.sec.getText().toString().indexOf(study.this.getString(R.string.link)), study.this.sec.getText().toString().indexOf(study.this.getString(R.string.link)) + study.this.getString(R.string.link).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                        study.this.sec.setMovementMethod(new LinkMovementMethod());
                                        study.this.sec.setText(sp);
                                    }
                                }
                            } catch (Exception e) {
                                System.out.println(e.toString());
                            }
                        }
                    });
                    // A synchronous lookup of subscription purchases, running while the details
                    // query is still pending.
                    List<Purchase> purchases = study.this.billingClient.queryPurchases("subs").getPurchasesList();
                    if (purchases != null && !purchases.isEmpty()) {
                        // Each active purchase for this package starts school and finishes this
                        // screen. The back view is hidden only when the last element of the list
                        // is not active.
                        for (Purchase p : purchases) {
                            if (p.getPackageName().equals(study.this.getPackageName()) && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                study.this.startActivity(new Intent(study.this, school.class));
                                study.this.finish();
                            } else if (purchases.indexOf(p) + 1 == purchases.size()) {
                                study.this.findViewById(R.id.back).setVisibility(View.INVISIBLE);
                            }
                        }
                        // Whenever any purchase exists, the subscribe UI below is never set up,
                        // even if none of the purchases is active.
                        return;
                    }
                    // With no purchases at all, the back view is hidden and the subscribe screen
                    // is prepared.
                    study.this.findViewById(R.id.back).setVisibility(View.INVISIBLE);
                    RelativeLayout layout2 = study.this.findViewById(R.id.layoutButton);
                    for (int i2 = 0; i2 < layout2.getChildCount(); i2++) {
                        if (layout2.getChildAt(i2) instanceof ImageView) {
                            // Glide loads the button drawable into every ImageView child of
                            // layoutButton.
                            Glide.with(study.this).load(R.drawable.subscribe_button).into((ImageView) layout2.getChildAt(i2));
                        }
                    }
                    // Tapping the button launches the purchase flow with the stored product
                    // details; the result arrives in onPurchasesUpdated above.
                    layout2.setOnClickListener(v -> study.this.billingClient.launchBillingFlow(study.this, BillingFlowParams.newBuilder().setSkuDetails(study.this.skuDetails[0]).build()));
                    ConstraintLayout layout3 = study.this.findViewById(R.id.constMain);
                    for (int i3 = 0; i3 < layout3.getChildCount(); i3++) {
                        if (layout3.getChildAt(i3) instanceof VideoView) {
                            final VideoView videoView = (VideoView) layout3.getChildAt(i3);
                            // The android.resource URI points the VideoView at the raw intro
                            // resource in this package.
                            videoView.setVideoURI(Uri.parse("android.resource://" + study.this.getPackageName() + "/" + R.raw.intro));
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    // Looping is set here because the MediaPlayer exists only once
                                    // preparation completes.
                                    mediaPlayer.setLooping(true);
                                    videoView.start();
                                }
                            });
                        }
                    }
                    LinearLayout linPrivTerm = study.this.findViewById(R.id.linPrivTerm);
                    for (int i4 = 0; i4 < linPrivTerm.getChildCount(); i4++) {
                        if (linPrivTerm.getChildAt(i4) instanceof TextView) {
                            TextView textView = (TextView) linPrivTerm.getChildAt(i4);
                            // The TextView matching the privacy-policy string opens the first
                            // document; every other TextView in the row opens the second.
                            if (textView.getText().toString().equals(study.this.getString(R.string.privacy_policy))) {
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        study.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://docs.example/document/first/edit?usp=sharing\n")));
                                    }
                                });
                            } else {
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        study.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://docs.example/document/second/edit?usp=sharing\n")));
                                    }
                                });
                            }
                        }
                    }
                }
            }

            // No reconnect is attempted, so a dropped connection stays dropped until the activity
            // is created again.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
}
