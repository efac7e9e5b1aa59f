/*
 * Stores a search screen's settings as raw strings that are set one by one after construction;
 * only the search type is read back here, and it chooses between business and web search.
 */
package com.solrafen.snappii.config.controls;

/**
 * Full-screen search (of businesses, or of the web), opened by its launcher button.
 */
public class SearchButton extends SnappiiButton {

    private String searchType;
    private String findDestinationText;
    private String forceResultMatch;
    private String searchRestrictionText;
    /**
     * The two show settings are kept as the given strings and are not parsed to booleans, so their
     * meaning depends on whoever reads them.
     */
    private String showOnlineSwitch;
    private String showSearchBar;
    private String websiteUrl;

    /**
     * Unlike most controls, nothing is copied from a parsed base; only the id is set here.
     */
    public SearchButton(String controlId) {
        setControlId(controlId);
    }

    /**
     * "business" searches nearby businesses; anything else searches the web.
     */
    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setFindDestinationText(String findDestinationText) {
        this.findDestinationText = findDestinationText;
    }

    public void setForceResultMatch(String forceResultMatch) {
        this.forceResultMatch = forceResultMatch;
    }

    public void setSearchRestrictionText(String searchRestrictionText) {
        this.searchRestrictionText = searchRestrictionText;
    }

    public void setShowOnlineSwitch(String showOnlineSwitch) {
        this.showOnlineSwitch = showOnlineSwitch;
    }

    public void setShowSearchBar(String showSearchBar) {
        this.showSearchBar = showSearchBar;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }
}
