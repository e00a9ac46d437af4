package fastscroll;

/**
 * A list that names the section of each position, e.g. the first letter of its title.
 */
public interface SectionTextProvider {
    String getSectionText(int position);
}
