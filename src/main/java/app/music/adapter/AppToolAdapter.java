/*
 * Shows a list of AppTool entries in a RecyclerView, one row per tool. Each row is inflated from
 * item_main_section, and its title text and top icon come from AppToolHelper. The adapter keeps
 * its own list and copies the caller's entries into it, so later changes to the caller's list stay
 * hidden until setTools copies them again and redraws every row. A tap on a row reaches the
 * optional listener with the clicked view and the tool bound to that row.
 */
package app.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnItemClickListener;

import com.ralroza.mp3editor.R;
import com.ralroza.mp3editor.utils.AppTool;
import com.ralroza.mp3editor.utils.AppToolHelper;

import java.util.ArrayList;
import java.util.List;

public class AppToolAdapter extends RecyclerView.Adapter<AppToolAdapter.AppToolViewHolder> {
	public Context context;
	public OnItemClickListener<AppTool> listener;
	public List<AppTool> tools = new ArrayList<>();

	public AppToolAdapter(@NonNull Context context, List<AppTool> tools) {
		this.context = context;
		this.tools.clear();
		this.tools.addAll(tools);
	}

	@Override
	public void onBindViewHolder(@NonNull AppToolViewHolder holder, int position) {
		final AppTool tool = tools.get(position);
		holder.bind(tool);
		// Holders are reused across positions, so the click listener is set again on every bind.
		// Capturing tool here makes a tap report the tool at the current position rather than one
		// bound earlier.
		holder.itemView.setOnClickListener(view -> onItemClick(tool, view));
	}

	@NonNull
	@Override
	public AppToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new AppToolViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_section, parent, false));
	}

	@Override
	public int getItemCount() {
		return tools.size();
	}

	public void setOnItemClickListener(OnItemClickListener<AppTool> listener) {
		this.listener = listener;
	}

	public void setTools(List<AppTool> tools) {
		this.tools.clear();
		this.tools.addAll(tools);
		notifyDataSetChanged();
	}

	/**
	 * Does nothing while no listener is set, so rows can be tapped safely before
	 * setOnItemClickListener is called.
	 */
	public final void onItemClick(AppTool tool, View view) {
		if (listener != null) {
			listener.onItemClick(view, tool);
		}
	}

	public class AppToolViewHolder extends RecyclerView.ViewHolder {
		public TextView titleView;

		public AppToolViewHolder(View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.title);
		}

		public void bind(AppTool tool) {
			titleView.setText(AppToolHelper.getTitle(context, tool));
			titleView.setCompoundDrawablesWithIntrinsicBounds(0, AppToolHelper.getIconRes(tool), 0, 0);
		}
	}
}
