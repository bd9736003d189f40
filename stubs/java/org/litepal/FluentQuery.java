package org.litepal;

import java.util.List;

import org.litepal.crud.Mapping;

/**
 * Stand-in for the LitePal 3 library's FluentQuery (not served by any reachable registry): collects
 * where/order and runs the query; conditions reach SQLite unchanged, with '?' binding.
 */
public class FluentQuery {
    private String[] conditions;
    private String order;
    private String limit;

    FluentQuery() {
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /**
     * With isEager, each result's one-to-many lists are filled from the database.
     */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return Mapping.query(LitePal.getDatabase(), modelClass, conditions, order, limit, isEager);
    }

    public <T> T findFirst(Class<T> modelClass) {
        if (order == null) {
            order = "id";
        }
        limit = "1";
        List<T> list = find(modelClass, false);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findLast(Class<T> modelClass, boolean isEager) {
        boolean byId = order == null;
        if (byId) {
            order = "id desc";
            limit = "1";
        }
        List<T> list = find(modelClass, isEager);
        return list.isEmpty() ? null : list.get(byId ? 0 : list.size() - 1);
    }
}
