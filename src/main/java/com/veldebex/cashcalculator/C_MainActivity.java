/*
 * Adds up cash from counts of notes and coins in ten denominations (1, 2, 5, 10, 20, 50, 100, 200,
 * 500 and 2000), showing each denomination's value, the grand total in digits and the total in
 * words, which can be spoken or shared. onCreate binds the views, loads a banner ad, starts a
 * text-to-speech engine and attaches a watcher to each count field. Each watcher rewrites its own
 * amount field and row, then calls updateTotal, which sums all ten amounts and fills in the total
 * and its words. The speak button stays disabled until onInit sets US English on a ready engine,
 * and onDestroy shuts the engine down. The share button builds a tab-separated report in the
 * static shareText, sends it to a chooser and resets shareText to null.
 */
package com.veldebex.cashcalculator;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Locale;

public class C_MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener{
    /**
     * Holds the share report while the share handler builds it; null means no line has been added
     * yet, so the first line gets no leading newline. The handler sets it back to null after each
     * send.
     */
    public static String shareText ;

    /**
     * Count fields, one per denomination; each field's watcher reads its text as a count and
     * multiplies it by the face value in the field's name.
     */
    EditText et1,et10,et100,et2,et20,et200,et2000,et5,et50,et500;
    /**
     * Row outputs: each shows its denomination's amount, or "0" after a clear.
     */
    TextView tv1sTotal,tv10sTotal,tv100sTotal,tv2sTotal,tv20sTotal,tv200sTotal,tv2000sTotal,tv5sTotal,tv50sTotal,tv500sTotal;
    /**
     * tvTotal holds the sum in digits, and tvTotalText holds the words that are read aloud and
     * shared.
     */
    TextView tvTotal,tvTotalText;

    LinearLayout screenLayout;
    ImageView btnClear,btnShare;

    /**
     * Each field holds count times face value for its denomination. The ten watchers are the only
     * writers; the share handler keeps each line's value in a local of its own.
     */
    public Long amount1=0L,amount10=0L,amount100=0L,amount2=0L,amount20=0L,amount200=0L,amount2000=0L,amount5=0L,amount50=0L,amount500=0L;
    /**
     * Created in onCreate with this activity as its listener; it is not used for speech until
     * onInit reports success.
     */
    private TextToSpeech textToSpeech;
    private ImageView btnSpeak;
    private AdView adView;
    /**
     * Speaks whatever words tvTotalText shows. QUEUE_FLUSH drops any speech still queued, so
     * repeated taps restart the reading instead of stacking copies.
     */
    private void speakTotal() {
        String text = tvTotalText.getText().toString();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
    /**
     * Sums the ten amount fields, which are unboxed to long for the addition. The sum is written
     * to tvTotal, read back and parsed again before NumberToWords.convert turns it into words with
     * " Only" appended. For 3 tens and 2 five-hundreds, amount10 is 30 and amount500 is 1000, so
     * tvTotal shows 1030. If parsing throws NumberFormatException, the words from the last update
     * stay on screen.
     */
    public void updateTotal(){
        Long total = amount1+amount10+amount100+amount2+amount20+amount200+amount2000+amount5+amount50+amount500;
        tvTotal.setText(String.valueOf(total));
        String t=tvTotal.getText().toString();
        try {
            String s=NumberToWords.convert(Long.parseLong(t));
            tvTotalText.setText(s+" "+"Only");
        } catch (NumberFormatException e1) {

        }
    }
    /**
     * Acts only on API 23 and later, where permissions are asked for at run time; on older
     * versions the method does nothing. The request is sent with code 5.
     */
    public void requestPermissionsIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // The camera permission decides whether the storage and internet permissions are requested
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return;
            }else if (checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                        ,Manifest.permission.INTERNET}, 5);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This is the static ad that C_SplashScreen created and started loading; it is null when
        // that screen has not set it in this process, and then no ad is shown.
        if(C_SplashScreen.interstitialAd!=null) {
            C_SplashScreen.interstitialAd.show();
        }
        et1=(EditText)findViewById(R.id.et1);
        et10=(EditText)findViewById(R.id.et10);
        et100=(EditText)findViewById(R.id.et100);
        et2=(EditText)findViewById(R.id.et2);
        et20=(EditText)findViewById(R.id.et20);
        et200=(EditText)findViewById(R.id.et200);
        et2000=(EditText)findViewById(R.id.et2000);
        et5=(EditText)findViewById(R.id.et5);
        et50=(EditText)findViewById(R.id.et50);
        et500=(EditText)findViewById(R.id.et500);

        tv1sTotal=(TextView)findViewById(R.id.tv1sTotal);
        tv10sTotal=(TextView)findViewById(R.id.tv10sTotal);
        tv100sTotal=(TextView)findViewById(R.id.tv100sTotal);
        tv2sTotal=(TextView)findViewById(R.id.tv2sTotal);
        tv20sTotal=(TextView)findViewById(R.id.tv20sTotal);
        tv200sTotal=(TextView)findViewById(R.id.tv200sTotal);
        tv2000sTotal=(TextView)findViewById(R.id.tv2000sTotal);
        tv5sTotal=(TextView)findViewById(R.id.tv5sTotal);
        tv50sTotal=(TextView)findViewById(R.id.tv50sTotal);
        tv500sTotal=(TextView)findViewById(R.id.tv500sTotal);
        tvTotal=(TextView)findViewById(R.id.total);
        tvTotalText=(TextView)findViewById(R.id.totaltext);

        btnClear=(ImageView) findViewById(R.id.clear);
        btnShare=(ImageView)findViewById(R.id.share);
        screenLayout=(LinearLayout) findViewById(R.id.screen);

        // The banner is a 320 by 50 ad whose placement id comes from the fb_banner string; it is
        // added to the fbbannerad_main1 container before loading.
        LinearLayout adContainer=(LinearLayout) findViewById(R.id.fbbannerad_main1);
        adView = new AdView(this,getString(R.string.fb_banner), AdSize.BANNER_320_50);
        adContainer.addView(adView);
        adView.loadAd();

        // Passing this as the listener makes the engine call this class's onInit once it has
        // finished starting.
        textToSpeech=new TextToSpeech(this,this);
        btnSpeak=(ImageView)findViewById(R.id.btnSpeak);
        // An ImageView takes no enabled state from its layout, so the button is disabled here
        // until onInit finds the engine ready.
        btnSpeak.setEnabled(false);
        requestPermissionsIfNeeded();
        // The ten watchers below share one pattern. On each change, non-empty text is read as a
        // count and multiplied by the face value into the matching amount field, and empty text
        // resets that field to zero. The row and the grand total are then refreshed. Typing "12"
        // into this field fires twice, giving amount1 the value 1 and then 12.
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An emptied field, whether cleared by the user or by the clear button, counts as
                // zero instead of being parsed.
                if (charSequence.length() != 0) {
                    // The text is read from the field rather than from charSequence.
                    // The layout lets each field hold at most nine digits, so Integer.parseInt
                    // always gets a count in int range. The multiply is then done in long.
                    long count = Integer.parseInt(et1.getText().toString());
                    amount1 = count *1;
                } else {
                    amount1 =0L;
                }
                // updateTotal runs after the amount field is assigned so that the sum includes the
                // new value.
                tv1sTotal.setText(String.valueOf(amount1));
                updateTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });
        et10.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    long count = Integer.parseInt(et10.getText().toString());
                    // For "7" in this field, amount10 becomes 70 and the row shows 70.
                    amount10 = count *10;
                } else {
                    amount10 =0L;
                }
                tv10sTotal.setText(String.valueOf(amount10));
                updateTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et100.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    long count = Integer.parseInt(et100.getText().toString());
                    // For "4" in this field, amount100 becomes 400.
                    amount100 = count *100;
                } else {
                    amount100=0L;
                }
                tv100sTotal.setText(String.valueOf(amount100));
                updateTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    long count = Integer.parseInt(et2.getText().toString());
                    amount2 = count *2;
                } else {
                    amount2=0L;
                }
                tv2sTotal.setText(String.valueOf(amount2));
                updateTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et20.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    long count = Integer.parseInt(et20.getText().toString());
                     // For "3" in this field, amount20 becomes 60.
                     amount20 = count *20;
                } else {
                    amount20=0L;
                }
                tv20sTotal.setText(String.valueOf(amount20));
                updateTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et200.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    long count = Integer.parseInt(et200.getText().toString());
                    amount200 = count*200;
                } else {
                    amount200=0L;
                }
                tv200sTotal.setText(String.valueOf(amount200));
                updateTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et2000.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    // Because count is a long, count*2000 cannot overflow for any int count.
                    long count = Integer.parseInt(et2000.getText().toString());
                    // For "3" in this field, amount2000 becomes 6000.
                    amount2000 = count*2000;
                } else {
                    amount2000=0L;
                }
                tv2000sTotal.setText(String.valueOf(amount2000));
                updateTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    long count = Integer.parseInt(et5.getText().toString());
                    // For "9" in this field, amount5 becomes 45.
                    amount5 = count*5;
                } else {
                    amount5=0L;
                }
                tv5sTotal.setText(String.valueOf(amount5));
                updateTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et50.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    long count = Integer.parseInt(et50.getText().toString());
                    amount50 = count*50;
                } else {
                    amount50=0L;
                }
                tv50sTotal.setText(String.valueOf(amount50));
                updateTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et500.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    long count = Integer.parseInt(et500.getText().toString());
                    // For "2" in this field, amount500 becomes 1000, as in the updateTotal
                    // example.
                    amount500 = count*500;
                } else {
                    amount500=0L;
                }
                tv500sTotal.setText(String.valueOf(amount500));
                updateTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // A disabled view gets no clicks, so taps reach this only after onInit has enabled the
        // button.
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakTotal();
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying each field runs its watcher, which zeros the matching amount field and
                // calls updateTotal, so the stored amounts are reset along with the text.
                et1.setText("");
                et10.setText("");
                et100.setText("");
                et2.setText("");
                et20.setText("");
                et200.setText("");
                et2000.setText("");
                et5.setText("");
                et50.setText("");
                et500.setText("");
                // The rows and the total are then written directly, and the words are set to
                // "Zero", replacing whatever updateTotal produced for a zero total.
                tv1sTotal.setText("0");
                tv10sTotal.setText("0");
                tv100sTotal.setText("0");
                tv2sTotal.setText("0");
                tv20sTotal.setText("0");
                tv200sTotal.setText("0");
                tv2000sTotal.setText("0");
                tv5sTotal.setText("0");
                tv50sTotal.setText("0");
                tv500sTotal.setText("0");
                tvTotal.setText("0");
                tvTotalText.setText("Zero");
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Lines are added in the order 1, 2, 5, 10, 20, 50, 100, 200, 500, 2000, which
                // differs from the order of the watchers. Each line reads denomination, count, and
                // value, separated by tabs. The number of tabs shrinks as the denomination gets
                // wider so that the columns stay aligned. Each line's value is kept in this local,
                // so the stored amounts stay as the watchers set them.
                long amount;
                // A field that is empty or holds only spaces adds no line. For "4" here, the line
                // reads 1, a star, 4, an equals sign and 4, separated by runs of tabs; the 1*num
                // term prints the count itself.
                if(et1.getText().toString().trim().length()!=0){
                    int num=Integer.parseInt(et1.getText().toString());
                    amount=num*1L;
                    // The first line added starts the report with no leading newline, and later
                    // lines are joined with "\n".
                    if(shareText!=null) {
                        shareText = shareText+"\n"+1+"\t\t\t\t\t*\t\t"+1*num + "\t\t\t\t=\t\t\t\t" + amount;
                    }
                    else {
                        shareText = 1+"\t\t\t\t\t*\t\t"+1*num + "\t\t\t\t=\t\t\t\t" + amount;
                    }
                }

                if(et2.getText().toString().trim().length()!=0){
                    // Here num is a long, so num*2 is done in long. The other branches multiply by a
                    // long denomination, so no count wraps.
                    long num=Integer.parseInt(et2.getText().toString());
                    amount=num*2;
                    if(shareText!=null) {
                        shareText = shareText+"\n"+2+"\t\t\t\t\t*\t\t"+1*num + "\t\t\t\t=\t\t\t\t" + amount;
                    }
                    else {
                        shareText = 2+"\t\t\t\t\t*\t\t"+1*num + "\t\t\t\t=\t\t\t\t" + amount;
                    }
                }

                if(et5.getText().toString().trim().length()!=0){
                    int num=Integer.parseInt(et5.getText().toString());
                    amount=num*5L;
                    if(shareText!=null) {
                        shareText = shareText+"\n"+5+"\t\t\t\t\t*\t\t"+1*num + "\t\t\t\t=\t\t\t\t" + amount;
                    }
                    else {
                        shareText = 5+"\t\t\t\t\t*\t\t"+1*num + "\t\t\t\t=\t\t\t\t" + amount;
                    }
                }
                if(et10.getText().toString().trim().length()!=0) {
                    int num=Integer.parseInt(et10.getText().toString());
                    amount = num*10L;
                    if(shareText!=null) {
                        shareText = shareText+"\n"+10+"\t\t\t\t*\t\t"+1*num + "\t\t\t\t=\t\t\t\t" + amount;
                    }
                    else {
                        shareText = 10+"\t\t\t\t*\t\t"+1*num + "\t\t\t\t=\t\t\t\t" + amount;
                    }

                }
                if(et20.getText().toString().trim().length()!=0) {
                    int num=Integer.parseInt(et20.getText().toString());
                    amount = num*20L;
                    if(shareText!=null) {
                        shareText = shareText+"\n"+20+"\t\t\t\t*\t\t"+1*num + "\t\t\t\t=\t\t\t\t" + amount;
                    }
                    else {
                        shareText = 20+"\t\t\t\t*\t\t"+1*num + "\t\t\t\t=\t\t\t\t" + amount;
                    }

                }
                if(et50.getText().toString().trim().length()!=0) {
                    // For "6" in the 50 field, count is 6 and amount is 300, so the line reads 50,
                    // 6 and 300.
                    int count= Integer.parseInt(et50.getText().toString());
                    amount = count*50L;
                    if(shareText!=null) {
                        shareText = shareText+"\n"+50+"\t\t\t\t*\t\t"+1*count + "\t\t\t\t=\t\t\t\t" + amount;
                    }
                    else {
                        shareText = 50+"\t\t\t\t*\t\t"+1*count + "\t\t\t\t=\t\t\t\t" + amount;
                    }

                }
                if(et100.getText().toString().trim().length()!=0) {
                    int count= Integer.parseInt(et100.getText().toString());
                    amount = count*100L;
                    if(shareText!=null) {
                        shareText = shareText+"\n"+100+"\t\t\t*\t\t"+1*count + "\t\t\t\t=\t\t\t\t" + amount;
                    }
                    else {
                        shareText = 100+"\t\t\t*\t\t"+1*count + "\t\t\t\t=\t\t\t\t" + amount;
                    }
                }
                if(et200.getText().toString().trim().length()!=0) {
                    int count= Integer.parseInt(et200.getText().toString());
                    amount = count*200L;
                    if(shareText!=null) {
                        shareText = shareText+"\n"+200+"\t\t\t*\t\t"+1*count + "\t\t\t\t =\t\t\t\t" + amount;
                    }
                    else {
                        shareText = 200+"\t\t\t*\t\t"+1*count + "\t\t\t\t=\t\t\t\t" + amount;
                    }
                }

                if(et500.getText().toString().trim().length()!=0) {
                    int count= Integer.parseInt(et500.getText().toString());
                    amount = count*500L;
                    if(shareText!=null) {
                        shareText = shareText+"\n"+500+"\t\t\t*\t\t"+1*count + "\t\t\t\t=\t\t\t\t" + amount;
                    }
                    else {
                        shareText = 500+"\t\t\t*\t\t"+1*count + "\t\t\t\t=\t\t\t\t" + amount;
                    }

                }
                if(et2000.getText().toString().trim().length()!=0) {
                    int count = Integer.parseInt(et2000.getText().toString());
                    amount = count*2000L;
                    if(shareText!=null) {
                        shareText = shareText+"\n"+2000+"\t\t*\t\t"+1*count + "\t\t\t\t=\t\t\t\t" + amount;
                    }
                    else {
                        shareText = 2000+"\t\t*\t\t"+1*count + "\t\t\t\t=\t\t\t\t" + amount;
                    }

                }
                // The digits line is added only when at least one denomination line exists;
                // otherwise shareText stays null and the fallback branch below runs.
                if(tvTotal.getText().toString().trim().length()!=0) {
                    if(shareText!=null) {
                        shareText = shareText + "\nTotal Amount"+ "\t\t=\t\t" + tvTotal.getText().toString().trim();
                    }
                    else {
                        shareText = null;
                    }
                }
                // The words line uses the same "Total Amount" label as the digits line, with the
                // words untrimmed. For 3 tens and 2 five-hundreds, the report holds lines for 10
                // and 500 and then two total lines, the first showing 1030.
                if(tvTotalText.getText().toString().trim().length()!=0) {
                    if(shareText!=null) {
                        shareText = shareText + "\nTotal Amount\t\t=\t\t" + tvTotalText.getText().toString();
                    }
                    else {
                        shareText= null;
                    }
                }
                // After the chooser is started, shareText goes back to null so the next tap builds
                // a fresh report instead of appending to this one.
                if(shareText!=null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Hellow guys");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(shareIntent, "Choose sharing method"));
                    shareText=null;
                }
                else {


                        // When no denomination line exists, only the total and its words are sent,
                        // the words as shown.
                        shareText=tvTotal.getText().toString().trim();
                        // The two values are joined by a single newline, with no labels or tabs.
                        shareText=shareText+"\n"+tvTotalText.getText().toString();
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "hello guys");
                        shareIntent.putExtra(Intent.EXTRA_TEXT,shareText);
                        startActivity(Intent.createChooser(shareIntent, "Choose sharing method"));
                        shareText=null;
                }
            }
        });

    }

    /**
     * Stopping and then shutting down the engine before super.onDestroy releases it as this
     * activity goes away.
     */
    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * i is the engine's status code. On success the language is set to US English; missing data or
     * an unsupported language only logs an error and leaves the button disabled.
     */
    @Override
    public void onInit(int i) {
        // The speak button, disabled in onCreate, is enabled only when US English is available.
        if (i == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                btnSpeak.setEnabled(true);
                // Once the engine is ready, the words currently shown are spoken straight away,
                // without waiting for a tap.
                speakTotal();
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }
}
