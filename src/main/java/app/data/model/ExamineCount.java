package app.data.model;

/**
 * Body of specialSelect/myExamineNum, as ApiService declares it. No caller reads its fields yet.
 */
public class ExamineCount {
}
