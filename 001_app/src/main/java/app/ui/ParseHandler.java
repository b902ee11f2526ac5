package app.ui;

/**
 * Events fire in the order: header, data start, rows, data end, section end.
 */
public interface ParseHandler {

    /**
     * 
     * called once the &lt;SECTION&gt; start tag has been parsed
     * 
     * @param section
     * @throws ServerFailure 
     */
    public void onHeader( final ConfigSection section ) throws ServerFailure;
    
    /**
     * 
     * &lt;DATA&gt; tag.
     * @param section
     */
    public void onDataStart( final ConfigSection section );

    /**
     * Called once for each data line, after the row has been checked against the column count.
     */
    public void onRow( final ConfigSection section, final Row row ) throws ServerFailure;
    
    /**
     * 
     * &lt;/DATA&gt; tag.
     * 
     * @param section
     */
    public void onDataEnd( final ConfigSection section );
    
    /**
     * 
     * &lt;/SECTION&gt; tag
     * 
     * @param section
     */
    public void onSectionEnd( final ConfigSection section );
}
