package com.zalvedex.oneheartb.db.dao;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * Table access for one entity class. Each write returns the number of rows it changed.
 */
public interface BaseDao<T, ID> {

    int save(T t) throws SQLException;

    int save(Collection<T> list) throws SQLException;

    int update(T t) throws SQLException;

    int delete(T t) throws SQLException;

    int delete(Collection<T> list) throws SQLException;

    int delete(String[] columns, Object[] values) throws SQLException;

    List<T> queryAll() throws SQLException;

    List<T> query(String column, Object value) throws SQLException;

    List<T> query(String[] columns, Object[] values) throws SQLException;

    long count() throws SQLException;
}
