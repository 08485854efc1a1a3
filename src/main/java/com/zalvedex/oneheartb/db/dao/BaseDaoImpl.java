package com.zalvedex.oneheartb.db.dao;

import android.content.Context;

import com.zalvedex.oneheartb.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseDao over the shared DatabaseHelper's ORMLite DAO. Queries bind their values as arguments.
 */
public class BaseDaoImpl<T, ID> implements BaseDao<T, ID> {

    private final Dao<T, ID> dao;

    public BaseDaoImpl(Context context, Class<T> clazz) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(clazz);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int save(T t) throws SQLException {
        return dao.create(t);
    }

    @Override
    public int save(Collection<T> list) throws SQLException {
        int count = 0;
        for (T t : list) {
            count += dao.create(t);
        }
        return count;
    }

    @Override
    public int update(T t) throws SQLException {
        return dao.update(t);
    }

    @Override
    public int delete(T t) throws SQLException {
        return dao.delete(t);
    }

    @Override
    public int delete(Collection<T> list) throws SQLException {
        return list.isEmpty() ? 0 : dao.delete(list);
    }

    @Override
    public int delete(String[] columns, Object[] values) throws SQLException {
        DeleteBuilder<T, ID> deleteBuilder = dao.deleteBuilder();
        Where<T, ID> where = deleteBuilder.where();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                where.and();
            }
            where.eq(columns[i], new SelectArg(values[i]));
        }
        return deleteBuilder.delete();
    }

    @Override
    public List<T> queryAll() throws SQLException {
        return dao.queryForAll();
    }

    @Override
    public List<T> query(String column, Object value) throws SQLException {
        return dao.queryForEq(column, value);
    }

    @Override
    public List<T> query(String[] columns, Object[] values) throws SQLException {
        Map<String, Object> fieldValues = new HashMap<String, Object>();
        for (int i = 0; i < columns.length; i++) {
            fieldValues.put(columns[i], values[i]);
        }
        return dao.queryForFieldValuesArgs(fieldValues);
    }

    @Override
    public long count() throws SQLException {
        return dao.countOf();
    }
}
