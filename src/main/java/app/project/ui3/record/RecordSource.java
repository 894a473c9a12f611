package app.project.ui3.record;

import app.data.model.PagedResult;
import app.data.model.ProjectDetail;

import io.reactivex.Observable;

/**
 * Source of project pages; callers pass both the page index and the page size.
 */
public interface RecordSource {

  /**
   * 分页获取项目
   *
   * @param page 起始页
   * @param pageSize 分页大小
   */
  Observable<PagedResult<ProjectDetail>> fetchPage(int page, int pageSize);
}
