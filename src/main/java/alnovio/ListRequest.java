package alnovio;

/**
 * A request for a list: its command is the list's name; Category, Page and ListCode are sent when
 * not -1, and Filtered once set.
 */
public abstract class ListRequest extends BaseRequest {

    public ListRequest() {
        this(-1, -1, -1);
    }

    public ListRequest(int category, int page, int listCode) {
        if (category != -1) {
            addAttribute("Category", category);
        }
        if (page != -1) {
            addAttribute("Page", page);
        }
        if (listCode != -1) {
            addAttribute("ListCode", listCode);
        }
    }

    protected abstract String getListName();

    public void setFiltered(boolean filtered) {
        addAttribute("Filtered", filtered);
    }

    @Override
    public String getCommandName() {
        return getListName();
    }
}
