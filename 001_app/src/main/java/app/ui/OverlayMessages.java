package app.ui;

class OverlayMessages extends Bundle{

    private Bundle fallback;
    private Bundle primary;

    /**
     * Looks keys up in primary first, then in fallback.
     */
    OverlayMessages(Bundle primary, Bundle fallback) {
        super(primary.bundle.getBaseBundleName(), primary.getLocale());
        this.primary = primary;
        this.fallback = fallback;
    }


    @Override
    public String getString(String key){

        // containsKey also checks parent bundles, so inherited primary keys win too.
        if (primary.bundle.containsKey(key)) return primary.getString(key);

        // otherwise use the fallback bundle
        return fallback.getString(key);
    }

}
