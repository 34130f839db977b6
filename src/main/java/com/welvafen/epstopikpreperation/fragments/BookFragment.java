/*
 * Shows one of two bundled PDF books in a PDFView, picked by the current ComboActivity.topic. The
 * fifty-chapter topic opens fifty.pdf, the sixty-chapter topic opens sixty.pdf, and any other
 * topic hides the viewer and shows the empty-state text instead. The choice is made once per view,
 * in onViewCreated.
 */
package com.welvafen.epstopikpreperation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welvafen.epstopikpreperation.ComboActivity;
import com.welvafen.epstopikpreperation.MainActivity;
import com.welvafen.epstopikpreperation.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

public class BookFragment extends Fragment {

    private PDFView pdfView;
    private String sixty = "sixty.pdf";
    private String fifty = "fifty.pdf";
    private TextView emptyView;
    public BookFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pdfView = view.findViewById(R.id.pdfView);
        emptyView = view.findViewById(R.id.emptyView);
        // The topic is read from a static field of ComboActivity rather than from fragment
        // arguments, so it holds whatever topic was set last. It must be non-null here, since
        // contentEquals is called on it.
        String topic = ComboActivity.topic;
        if(topic.contentEquals(MainActivity.FIFTY_CHAPTER)){
            loadPdf(fifty);
        }else if(topic.contentEquals(MainActivity.SIXTY_CHAPTER)){
            loadPdf(sixty);
        }else{
            pdfView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * book is an asset file name. Pages scroll vertically from page 0 with snapping. The scroll
     * handle is built from getContext(), so this only runs correctly while the fragment is
     * attached.
     */
    public void loadPdf(String book){
        pdfView.fromAsset(book)
                .enableSwipe(true)
                .enableDoubletap(true)
                .defaultPage(0)
                .swipeHorizontal(false)
                .pageSnap(true)
                .autoSpacing(true)
                .pageFling(true)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(getContext()))
                .enableAntialiasing(true)
                .spacing(1)
                .pageFling(true)
                .nightMode(false)
                .load();
    }

}
