/*
 * Backs the city service listings, where a published record has its field values and chosen
 * options stored in separate tables. Each read opens a session, runs one CityServiceMapper query
 * and closes it. add and edit write the record and its field rows in one session and commit once,
 * rolling everything back if any step throws; both share addRows, which inserts field values
 * before option values. The single-statement writes commit their own sessions.
 */
package com.evlavik.dao.cityService;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.cityService.CityServiceMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CategoryModel;
import com.evlavik.model.db.CityServiceFieldModel;
import com.evlavik.model.db.CityServiceSaveModel;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.TemplateOptionValSaveModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 同城服务DAO
 */
public class CityServiceDao {

	/**
	 * 根据发布记录id查询服务记录（已删除的不算），不存在时返回null。
	 */
	public static TemplateKeyComValModel queryTemplateByRowId(String rowId) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceMapper mapper = session.getMapper(CityServiceMapper.class);
			return mapper.queryTemplateByRowId(rowId);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 二级分类的模板字段（含选项），按排序号
	 */
	public static List<CityServiceFieldModel> queryFieldList(CityServiceFieldModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceMapper mapper = session.getMapper(CityServiceMapper.class);
			return mapper.queryFieldList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 一级分类（parentId 为 null）或某一级分类下的二级分类
	 */
	public static List<CategoryModel> queryCateList(String parentId) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceMapper mapper = session.getMapper(CityServiceMapper.class);
			return mapper.queryCateList(parentId);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 分页查询发布记录（页码在调用方的分页对象上被换算为起始行）
	 */
	public static List<TemplateKeyComValModel> queryByList(TemplateKeyComValModel model) throws ServiceException {
		SqlSession session = null;
		try {
			// The page is converted on the caller's own pagination object, so a model should go
			// through this once per request; a null pagination is reported as CONNECT_DB_FAIL.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceMapper mapper = session.getMapper(CityServiceMapper.class);
			return mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 发布记录的字段值（含所选选项），按行号
	 */
	public static List<CityServiceSaveModel> querySaveList(String rowId) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceMapper mapper = session.getMapper(CityServiceMapper.class);
			// Each entry has the same CityServiceSaveModel shape that add and edit take as rows,
			// carrying its value list.
			return mapper.querySaveList(rowId);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 新增发布记录及其字段值、所选选项（同一事务）
	 *
	 * @return 成功条数
	 */
	public static int add(TemplateKeyComValModel model, List<CityServiceSaveModel> rows) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceMapper mapper = session.getMapper(CityServiceMapper.class);
			// Only the template insert is counted in the returned number; the batch inserts of
			// field rows do not add to it.
			int record = mapper.addTemplate(model);
			addRows(mapper, rows);
			// One forced commit covers the template insert and both batches, so all three inserts
			// persist together or not at all.
			session.commit(true);
			return record;
		} catch (Exception e) {
			if (session != null) {
				// Rollback undoes the template insert when a later batch fails; session is null
				// only if opening it threw.
				session.rollback(true);
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 修改发布记录的描述，并以新的字段值、所选选项替换原有的（同一事务）
	 *
	 * @return 成功条数
	 */
	public static int edit(TemplateKeyComValModel model, List<CityServiceSaveModel> rows) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceMapper mapper = session.getMapper(CityServiceMapper.class);
			int record = mapper.updateTemplate(model);
			// Old option values and field values are deleted before addRows inserts the
			// replacements, so edit replaces them in full: any field left out of rows is gone
			// after the commit. The deletes run even when updateTemplate matched no record.
			mapper.deleteOptionVal(model.getRow_id());
			mapper.deleteSave(model.getRow_id());
			// rows must not be null, because addRows iterates it; a null list throws here and the
			// rollback undoes the update and both deletes.
			addRows(mapper, rows);
			session.commit(true);
			return record;
		} catch (Exception e) {
			if (session != null) {
				session.rollback(true);
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * Gathers every row's option values into one list, then issues at most two batch inserts,
	 * field rows first and then all the option values. For example, two rows with 2 and 0 options
	 * give one batch of 2 rows and one batch of 2 option values, and an empty rows list issues
	 * nothing. Each row's valList must be non-null; otherwise the NullPointerException aborts the
	 * caller's transaction.
	 */
	private static void addRows(CityServiceMapper mapper, List<CityServiceSaveModel> rows) {
		List<TemplateOptionValSaveModel> vals = new ArrayList<TemplateOptionValSaveModel>();
		for (CityServiceSaveModel row : rows) {
			vals.addAll(row.getValList());
		}
		// Empty lists are never passed to the batch mapper calls.
		if (!rows.isEmpty()) {
			mapper.addSaveBatch(rows);
		}
		if (!vals.isEmpty()) {
			mapper.addOptionValBatch(vals);
		}
	}

	/**
	 * 按非空字段修改发布记录（描述、状态、发布时间）
	 *
	 * @return 成功条数
	 */
	public static int updateTemplate(TemplateKeyComValModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceMapper mapper = session.getMapper(CityServiceMapper.class);
			// Unlike edit, this changes only the record itself and leaves its field and option
			// values in place.
			int record = mapper.updateTemplate(model);
			session.commit();
			return record;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 浏览数加一
	 *
	 * @return 成功条数
	 */
	public static int addBrowseNum(String rowId) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceMapper mapper = session.getMapper(CityServiceMapper.class);
			// The increment is done in a single mapper call, so the caller does not need to read
			// the current count first.
			int record = mapper.addBrowseNum(rowId);
			session.commit();
			return record;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 点赞（row_id、member_id），每个会员只记一次
	 *
	 * @return 成功条数，已赞过时为0
	 */
	public static int addZan(TemplateKeyComValModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceMapper mapper = session.getMapper(CityServiceMapper.class);
			// A repeat like gives 0, which is returned normally rather than thrown, so callers
			// tell a repeat from a new like by the count.
			int record = mapper.addZan(model);
			session.commit();
			return record;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
}
