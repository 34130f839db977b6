/*
 * Shows word and meaning pairs and speaks a word aloud in Korean when its row is tapped, using one
 * TextToSpeech engine created on the first bind. setMeanings copies the given list into an Object
 * list that the adapter owns. getItemViewType reports the meaning type for every position, so each
 * row comes from meaning_layout and is bound as a Meaning. A long press opens a MeaningDialog that
 * also receives the shared MeaningViewModel.
 */
package com.welvafen.epstopikpreperation.Recycle;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvafen.epstopikpreperation.Database.meaning.Meaning;
import com.welvafen.epstopikpreperation.Database.meaning.MeaningViewModel;
import com.welvafen.epstopikpreperation.R;
import com.welvafen.epstopikpreperation.Shared.MeaningDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MeaningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Typed as Object, while binding casts every entry to Meaning.
     */
    private ArrayList<Object> datasArrayList;
    MeaningViewModel meaningViewModel;
    private final int MEANING_VIEW_TYPE = 0;
    private final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    public static final int NUMBER_OF_ADS = 2;


    public MeaningAdapter(Context context, MeaningViewModel meaningViewModel) {
        this.context = context;
        this.meaningViewModel = meaningViewModel;
    }

    public void setMeanings(List<Meaning> meanings){
        // The list is created on the first call and cleared on later calls, so entries from an
        // earlier call never mix into the new list; a null argument would throw at addAll.
        if(datasArrayList==null) datasArrayList = new ArrayList<>();
        else datasArrayList.clear();
        datasArrayList.addAll(meanings);
        notifyDataSetChanged();

    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The ad type falls through to default, so it and any unknown type inflate the same
        // meaning layout as the meaning type.
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:

            default:
                View defaultLayout = LayoutInflater.from(context).inflate(R.layout.meaning_layout, parent, false);
                return new MeaningViewHolder(defaultLayout);

            case MEANING_VIEW_TYPE:
                View meaningLayout = LayoutInflater.from(context).inflate(R.layout.meaning_layout, parent, false);
                return new MeaningViewHolder(meaningLayout);
        }
    }

    /**
     * speakOut relies on this being non-null, which holds because a row is always bound before it
     * can be tapped.
     */
    TextToSpeech tts;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Only MEANING_VIEW_TYPE rows are bound, and getItemViewType always returns it.
        int type = getItemViewType(position);
        if(type == MEANING_VIEW_TYPE)
        {
            MeaningViewHolder meaningViewHolder = (MeaningViewHolder) holder;
            Meaning meaning = (Meaning)datasArrayList.get(position);
            meaningViewHolder.word.setText(meaning.getWord());
            meaningViewHolder.meaning.setText(meaning.getMeaning());

            // One TTS engine, set to Korean, serves every row that this adapter binds.
            if (tts == null) tts = new TextToSpeech(context,status -> {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.KOREAN);

                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language is not supported");
                    }
                }
            });


            meaningViewHolder.itemView.setOnClickListener(v->
            {
                // Speaks through the adapter's engine held in tts.
                speakOut(meaning.getWord());
            });

            meaningViewHolder.itemView.setOnLongClickListener(v->
            {
                MeaningDialog meaningDialog = new MeaningDialog(context, 1, meaning, meaningViewModel);
                meaningDialog.show();

                return true;
            });
        }

    }

    private void speakOut(String wordString) {

        // QUEUE_ADD appends, so quick taps on several rows are spoken one after another instead of
        // cutting each other off.
        tts.speak(wordString, TextToSpeech.QUEUE_ADD, null,null);
    }

    @Override
    public int getItemCount() {
        if(datasArrayList == null) return 0;
        return datasArrayList.size() ;
    }

    @Override
    public int getItemViewType(int position) {
        return MEANING_VIEW_TYPE;

    }
}
