package app.core.common.types;

/**
 * The site's node types, as the type column and the server name them: question, article, blog post, video
 * and audio.
 */
public enum QuestionType {sorusor, makale, blog, video, ses}
