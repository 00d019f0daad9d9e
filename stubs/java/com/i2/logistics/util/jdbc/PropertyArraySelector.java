/*
 * Stand-in for the maker's logistics utility library (com.i2.logistics.util), which cannot be
 * had. It holds only the members BackBus calls.
 */
package com.i2.logistics.util.jdbc;

import com.i2.logistics.util.Mapping;
import com.i2.logistics.util.propertyarray.PropertyArray;
import com.i2.logistics.util.propertyarray.PropertyArrayBasic;
import com.i2.logistics.util.propertyarray.PropertyArrayBeanAdapter;
import com.i2.logistics.util.propertyarray.PropertyArraySpecBasic;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Runs queries and gives their rows as PropertyArrays, or as beans whose members are matched to
 * the columns by name (ignoring case). Column names may be mapped, e.g. from physical to logical
 * names.
 */
public class PropertyArraySelector
{
    private PropertyArrayBeanAdapter beanFactory;
    private Mapping columnMapping;
    private boolean isBean;

    /**
     * @param beanFactory makes the beans; may be null when isBean is false
     * @param columnMapping maps a column name to a member name; null, or no mapping for a
     *        column, keeps the column name
     * @param isBean true gives beans, false PropertyArrays
     */
    public PropertyArraySelector(PropertyArrayBeanAdapter beanFactory, Mapping columnMapping, boolean isBean)
    {
        this.beanFactory = beanFactory;
        this.columnMapping = columnMapping;
        this.isBean = isBean;
    }

    /**
     * @param params the values of the query's parameters, by position; may be null
     * @return the rows; the caller releases the iterator
     * @throws SQLExceptionUnchecked when the query fails
     */
    public QueryIterator executeQuery(Connection connection, String sql, PropertyArray params)
    {
        PreparedStatement statement = null;
        try {
            statement = connection.prepareStatement(sql);
            for (int i = 0; params != null && i < params.getSpec().size(); i++) {
                Object value = params.getProperty(i);
                if (value instanceof Date && value.getClass() == Date.class) {
                    value = new Timestamp(((Date) value).getTime());
                }
                statement.setObject(i + 1, value);
            }
            return new QueryIterator(statement, statement.executeQuery());
        } catch (SQLException e) {
            JDBCUtil.close(statement);
            throw new SQLExceptionUnchecked(e);
        }
    }

    /**
     * The rows of a query. release() closes its result set and statement, and the connection
     * given to closeConnectionOnRelease.
     */
    public class QueryIterator implements Iterator
    {
        private PreparedStatement statement;
        private ResultSet resultSet;
        private Connection connection;
        /** The column names (mapped) and classes. */
        private PropertyArraySpecBasic rowSpec = new PropertyArraySpecBasic();
        /** Per column, the position of the bean member it fills; -1 for none. */
        private int[] memberIndexes;
        private boolean fetched;
        private boolean more;

        QueryIterator(PreparedStatement statement, ResultSet resultSet) throws SQLException
        {
            this.statement = statement;
            this.resultSet = resultSet;
            ResultSetMetaData metaData = resultSet.getMetaData();
            memberIndexes = new int[metaData.getColumnCount()];
            for (int i = 0; i < memberIndexes.length; i++) {
                String name = metaData.getColumnLabel(i + 1);
                if (columnMapping != null && columnMapping.getMappedObject(name) != null) {
                    name = (String) columnMapping.getMappedObject(name);
                }
                Class type = Object.class;
                try {
                    type = Class.forName(metaData.getColumnClassName(i + 1));
                } catch (ClassNotFoundException e) {
                    // kept untyped
                }
                rowSpec.addProperty(name, type);
                memberIndexes[i] = isBean ? beanFactory.findPropertyIndex(name) : -1;
            }
        }

        /** Closes the connection too on release. */
        public void closeConnectionOnRelease(Connection connection)
        {
            this.connection = connection;
        }

        /** Closes the result set and statement, and the connection if one was given. */
        public void release()
        {
            JDBCUtil.close(statement);
            JDBCUtil.close(connection);
            statement = null;
            resultSet = null;
            connection = null;
        }

        /** {@inheritDoc} */
        public boolean hasNext()
        {
            if (!fetched && resultSet != null) {
                try {
                    more = resultSet.next();
                } catch (SQLException e) {
                    throw new SQLExceptionUnchecked(e);
                }
                fetched = true;
            }
            return fetched && more;
        }

        /** @return the next row: a bean, or a PropertyArray */
        public Object next()
        {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            fetched = false;
            try {
                if (isBean) {
                    PropertyArrayBeanAdapter bean = beanFactory.newBean();
                    for (int i = 0; i < memberIndexes.length; i++) {
                        if (memberIndexes[i] >= 0) {
                            bean.setProperty(memberIndexes[i], resultSet.getObject(i + 1));
                        }
                    }
                    return bean.getObject();
                }
                PropertyArrayBasic row = new PropertyArrayBasic(rowSpec);
                for (int i = 0; i < memberIndexes.length; i++) {
                    row.setProperty(i, resultSet.getObject(i + 1));
                }
                return row;
            } catch (SQLException e) {
                throw new SQLExceptionUnchecked(e);
            }
        }

        /** Not supported. */
        public void remove()
        {
            throw new UnsupportedOperationException("remove");
        }
    }
}
