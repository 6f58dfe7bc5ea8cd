package com.fenrilio.helper.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter of a tree: the rows are the roots plus, recursively, the children of open
 * items. The rows are rebuilt on every notifyDataSetChanged; a child added later to an open item
 * shown by this adapter notifies it, so it shows at once. Row kind (view type) = item grade.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AppStructureAdapter extends RecyclerView.Adapter<AppStructureAdapter.ViewHolder> {
    private final Context context;
    private final Map<Class<?>, Integer> layouts = new HashMap<>();
    private ArrayList<Item> roots = new ArrayList<>();
    private final List<Item> rows = new ArrayList<>();

    public AppStructureAdapter(Context context, LinearLayoutManager layoutManager) {
        this.context = context;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rows.clear();
                addRows(roots);
            }
        });
    }

    /** Fills datas with the root items and returns it. */
    protected abstract ArrayList<Item> loadData(ArrayList<Item> datas);

    /** The ViewHolder class of the rows of this grade; it needs a public (View) constructor. */
    protected abstract Class<? extends ViewHolder> onCreateViewHolderByGrade(int grade);

    /** Builds the roots (loadData) and shows them. */
    public void processData() {
        ArrayList<Item> datas = new ArrayList<>();
        ArrayList<Item> loaded = loadData(datas);
        roots = loaded == null ? datas : loaded;
        notifyDataSetChanged();
    }

    /** Opens or closes the item. */
    public void spreadItem(Item item) {
        item.isSpread = !item.isSpread;
        notifyDataSetChanged();
    }

    private void addRows(List<? extends Item> items) {
        for (Item item : items) {
            item.adapter = this;
            rows.add(item);
            if (item.isSpread) {
                addRows(item.children);
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).grade;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<? extends ViewHolder> cls = onCreateViewHolderByGrade(viewType);
        try {
            Constructor<? extends ViewHolder> constructor = cls.getConstructor(View.class);
            Integer layout = layouts.get(cls);
            if (layout == null) {
                // resourceId() is read from a holder made on an empty view.
                layout = constructor.newInstance(new View(context)).resourceId();
                layouts.put(cls, layout);
            }
            View view = LayoutInflater.from(context).inflate(layout, parent, false);
            if (view instanceof ViewGroup) {
                ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
            }
            return constructor.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + cls, e);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.loadData(context, this, rows.get(position));
    }

    public static abstract class Item<T extends Item> {
        public boolean isSpread;
        public int grade;
        public final List<T> children = new ArrayList<>();
        private AppStructureAdapter adapter;

        /** A new item of the same class, one grade deeper, added to this item's children (shown if this is open). */
        public T createNaxtItem() {
            try {
                T item = (T) getClass().newInstance();
                item.grade = grade + 1;
                children.add(item);
                if (isSpread && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return item;
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + getClass(), e);
            }
        }
    }

    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /** The layout of this row kind. */
        public abstract int resourceId();

        public abstract void loadData(Context context, AppStructureAdapter adapter, T t);
    }
}
