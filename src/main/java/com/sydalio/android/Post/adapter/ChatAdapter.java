/*
 * Keeps an append-only list of strings and shows each one in a row's EmojiTextView. add is the
 * only way in, and it notifies just the new last position, so rows already on screen are not
 * rebound.
 */
package com.sydalio.android.Post.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.R;
import com.vanniktech.emoji.EmojiTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain list of the texts sent from a composer, each shown with its emoji in an EmojiTextView.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
    private final List<String> texts = new ArrayList<>();

    /**
     * The index reported is the one the text was just appended at: with two texts already held,
     * the third lands at position 2 and only that row is created. Nothing removes texts, so
     * earlier positions never shift.
     */
    public void add(String text) {
        texts.add(text);
        notifyItemInserted(texts.size() - 1);
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        holder.textView.setText(texts.get(position));
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {
        final EmojiTextView textView;

        ChatViewHolder(View itemView) {
            super(itemView);
            textView = (EmojiTextView) itemView.findViewById(R.id.adapter_chat_text_view);
        }
    }
}
