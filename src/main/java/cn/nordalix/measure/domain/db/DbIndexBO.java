/*
 * Immutable: all three names are final fields assigned once in the constructor and cannot be
 * changed after construction.
 */
package cn.nordalix.measure.domain.db;

/**
 * 数据库索引：表名、索引名、列名
 */
public class DbIndexBO {
    private final String tableName;
    private final String indexName;
    private final String columnName;

    public DbIndexBO(String tableName, String indexName, String columnName) {
        this.tableName = tableName;
        this.indexName = indexName;
        this.columnName = columnName;
    }
}
